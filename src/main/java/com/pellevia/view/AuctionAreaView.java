/*
 * Separates the first fetch (getList, getListNodata) from later loads (getListLoad,
 * getListLoadNodata); only getError carries a message.
 */
package com.pellevia.view;

import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.BaseMvpView;

public interface AuctionAreaView extends BaseMvpView{
    void getList(AuctionInfo info);
    void getError(String msg);
    void getListNodata();
    void getListLoad(AuctionInfo info);
    void getListLoadNodata();
}
