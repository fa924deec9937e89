/*
 * First fetch and load-more each have a data callback and a no-data callback over
 * MsgDetailListInfo; Error carries a message.
 */
package com.pellevia.view;

import com.pellevia.bean.MsgDetailListInfo;
import com.pellevia.callback.BaseMvpView;

public interface MsgDetailView extends BaseMvpView{
    void getMsgList(MsgDetailListInfo info);
    void getMsgLoadList(MsgDetailListInfo info);
    void Error(String errMsg);
    void getMsgNodata();
    void getMsgLoadListNodata();
}
