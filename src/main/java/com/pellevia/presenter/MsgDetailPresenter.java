/*
 * Pages through a message list of the given type for the attached view, with no loading indicator.
 * Page 1 results and later-page results go to separate view callbacks, and so do the matching
 * no-data cases.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MsgDetailListInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MsgDetailModel;
import com.pellevia.view.MsgDetailView;
import com.google.gson.Gson;

public class MsgDetailPresenter extends BaseMvpPresenter<MsgDetailView> {
    MsgDetailModel model;

    public MsgDetailPresenter(MsgDetailModel model) {
        this.model = model;
    }

    public void getMsgList(String token, String type, final int page) {
        checkViewAttach();
        MsgDetailView mvpView = getMvpView();
        model.getMsgList(token, type, page, new Callback() {
            @Override
            public void onSuccess(String result) {
                MsgDetailListInfo info = new Gson().fromJson(result, MsgDetailListInfo.class);
                if (info.getStatus() == 0) {
                    if (page == 1) {
                        mvpView.getMsgList(info);
                    } else {
                        mvpView.getMsgLoadList(info);
                    }
                } else {
                    // Any non-zero status counts as no data: getMsgNodata on page 1,
                    // getMsgLoadListNodata on later pages.
                    if (page == 1) {
                        mvpView.getMsgNodata();
                    } else {
                        mvpView.getMsgLoadListNodata();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Transport failures go to Error whatever the page, so the view is not told which
                // page failed.
                mvpView.Error(error);
            }
        });
    }
}
