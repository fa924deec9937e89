/*
 * Fetches the message center summary for a token and passes the parsed MsgCenterInfo to the
 * attached view, with a loading indicator shown for the length of the request.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MsgCenterInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MessageCenterModel;
import com.pellevia.view.MessageCenterView;
import com.google.gson.Gson;

public class MessageCenterPresenter extends BaseMvpPresenter<MessageCenterView> {
    MessageCenterModel model;

    public MessageCenterPresenter(MessageCenterModel model) {
        this.model = model;
    }

    public void getMsg(String token) {
        checkViewAttach();
        MessageCenterView mvpView = getMvpView();
        mvpView.showLoding("loading");
        model.getMsg(token, new Callback() {
            @Override
            public void onSuccess(String result) {
                // The indicator is hidden first, so it closes on every reply whatever the status.
                mvpView.hideLoding();
                MsgCenterInfo msgCenterInfo = new Gson().fromJson(result, MsgCenterInfo.class);
                if (msgCenterInfo.getStatus() == 0) {
                    mvpView.getSuccess(msgCenterInfo);
                } else {
                    // Non-zero statuses go to the one-argument showErr with only the server
                    // message; the status code is not passed on.
                    mvpView.showErr(msgCenterInfo.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.hideLoding();
                mvpView.showErr(error);
            }
        });
    }
}
