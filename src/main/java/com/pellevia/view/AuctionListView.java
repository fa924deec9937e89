/*
 * Has the same callbacks as AuctionSearchView: list and load each have a data and a no-data
 * variant, and getError carries a message.
 */
package com.pellevia.view;

import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.BaseMvpView;

public interface AuctionListView extends BaseMvpView{
    void getList(AuctionInfo info);
    void getListNodata();
    void getLoad(AuctionInfo info);
    void getLoadNodata();
    void getError(String msg);
}
