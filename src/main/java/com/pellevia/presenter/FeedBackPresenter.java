/*
 * Submits user feedback for a FeedBackView through FeedBackModel.submit and shows a loading
 * indicator while the request runs. The reply is parsed as ResultInfo. A non-zero status and a
 * transport failure both end in showErr.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.FeedBackModel;
import com.pellevia.view.FeedBackView;
import com.google.gson.Gson;

public class FeedBackPresenter extends BaseMvpPresenter<FeedBackView> {
    FeedBackModel model;

    public FeedBackPresenter(FeedBackModel model) {
        this.model = model;
    }

    /**
     * Submits the feedback title, message and mobile through model.submit. On status 0 the
     * server message is passed to sumitSuccess.
     */
    public void sumit(String title, String message, String mobile) {
        checkViewAttach();
        final FeedBackView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.submit(title, message, mobile, new Callback() {
            @Override
            public void onSuccess(String result) {
                // The indicator is hidden before the body is parsed, so both status branches run
                // with it already cleared.
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.sumitSuccess(info.getMsg());
                } else {
                    mvpView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.hideLoding();
                mvpView.showErr(result);
            }
        });
    }
}
