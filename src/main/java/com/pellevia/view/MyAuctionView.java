/*
 * Paged callbacks over MyAuctionInfo, with delSuccess passing a message; the shape is the same as
 * IReleaseView.
 */
package com.pellevia.view;

import com.pellevia.bean.MyAuctionInfo;
import com.pellevia.callback.BaseMvpView;

public interface MyAuctionView extends BaseMvpView{
    void getList(MyAuctionInfo info);
    void getListNodata();
    void getLoad(MyAuctionInfo info);
    void getLoadNodata();
    void getError(String msg);
    void delSuccess(String msg);
}
