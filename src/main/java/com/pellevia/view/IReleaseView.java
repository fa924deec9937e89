/*
 * Paged list callbacks over IReleaseInfo, shaped like MyAuctionView's, plus delSuccess, which
 * passes a message.
 */
package com.pellevia.view;

import com.pellevia.bean.IReleaseInfo;
import com.pellevia.callback.BaseMvpView;

public interface IReleaseView extends BaseMvpView{
    void getList(IReleaseInfo info);
    void getListNodata();
    void getLoad(IReleaseInfo info);
    void getLoadNodata();
    void getError(String msg);
    void delSuccess(String msg);
}
