/*
 * Lists auction entries page by page and deletes one by id, reporting to the attached view.
 * Listing shows no loading indicator and uses getList for page 1 and getLoad for later pages.
 * Deletion shows an indicator and passes the server message to delSuccess.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MyAuctionInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyAuctionModel;
import com.pellevia.view.MyAuctionView;
import com.google.gson.Gson;

public class MyAuctionPresenter extends BaseMvpPresenter<MyAuctionView> {
    MyAuctionModel model;

    public MyAuctionPresenter(MyAuctionModel model) {
        this.model = model;
    }

    public void getList(String token, final int page, String type) {
        checkViewAttach();
        MyAuctionView mvpView = getMvpView();
        // The model takes type, token, page, in a different order from this method's parameters.
        model.getList(type, token, page, new Callback() {
            @Override
            public void onSuccess(String result) {
                MyAuctionInfo info = new Gson().fromJson(result, MyAuctionInfo.class);
                // Any non-zero status counts as no data: getListNodata on page 1, getLoadNodata on
                // later pages.
                if (info.getStatus() == 0) {

                    if (page == 1) {
                        mvpView.getList(info);
                    } else {
                        mvpView.getLoad(info);
                    }
                } else {
                    if (page == 1) {
                        mvpView.getListNodata();
                    } else {
                        mvpView.getLoadNodata();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Listing failures go to getError rather than showErr, so they never carry a
                // status code.
                mvpView.getError(error);

            }
        });
    }

    /**
     * Unlike getList, failures here go to showErr: status and message for server errors, the text
     * alone for transport errors.
     */
    public void del(String id, String token) {
        checkViewAttach();
        MyAuctionView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.del(id, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.delSuccess(info.getMsg());
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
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
