/*
 * Matches AuctionListView method for method; both pass AuctionInfo to their list and load
 * callbacks.
 */
package com.pellevia.view;

import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.BaseMvpView;

public interface AuctionSearchView extends BaseMvpView{
    void getList(AuctionInfo info);
    void getListNodata();
    void getLoad(AuctionInfo info);
    void getLoadNodata();
    void getError(String msg);
}
