/*
 * Serves a screen with two lists and a cancel action for the attached view. getList chooses the
 * reply type by type: "store" replies parse as MyAttentionLeftInfo and go to the left callbacks.
 * Any other type parses as MyAttentionRightInfo and goes to the right callbacks. Both paths share
 * the same no-data and error callbacks.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MyAttentionLeftInfo;
import com.pellevia.bean.MyAttentionRightInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyAttentionModel;
import com.pellevia.view.MyAttentionView;
import com.google.gson.Gson;

public class MyAttentionPresenter extends BaseMvpPresenter<MyAttentionView> {
    MyAttentionModel model;

    public MyAttentionPresenter(MyAttentionModel model) {
        this.model = model;
    }

    /**
     * Listing runs without a loading indicator. Example: page 1, type "store", status 0 calls
     * getLeftList; page 2, any other type, status 0 calls getRightLoad. Any non-zero status calls
     * getListNodata on page 1 and getLoadNodata otherwise.
     */
    public void getList(final int page, final String type, String token) {
        checkViewAttach();
        MyAttentionView mvpView = getMvpView();
        model.getList(token, type, page, new Callback() {
            @Override
            public void onSuccess(String result) {

                // type must be non-null because equals is called on it, and the match is
                // case-sensitive.
                if (type.equals("store")) {
                    MyAttentionLeftInfo info = new Gson().fromJson(result, MyAttentionLeftInfo.class);
                    if (info.getStatus() == 0) {
                        if (page == 1) {
                            mvpView.getLeftList(info);
                        } else {
                            mvpView.getLeftLoad(info);
                        }
                    } else {
                        if (page == 1) {
                            mvpView.getListNodata();
                        } else {
                            mvpView.getLoadNodata();
                        }
                    }
                } else {
                    MyAttentionRightInfo info = new Gson().fromJson(result, MyAttentionRightInfo.class);
                    if (info.getStatus() == 0) {
                        if (page == 1) {
                            mvpView.getRightList(info);
                        } else {
                            mvpView.getRightLoad(info);
                        }
                    } else {
                        if (page == 1) {
                            mvpView.getListNodata();
                        } else {
                            mvpView.getLoadNodata();
                        }
                    }
                }

            }

            @Override
            public void onFail(String error) {
                // Failures report through getError and do not say which list failed.
                mvpView.getError(error);
            }
        });
    }

    /**
     * Unfollows the store itemId through model.cancel. On status 0 the server message
     * goes to cacelSuccess.
     */
    public void cancel(String token, String itemId) {
        // Unlike getList, this shows a loading indicator, and failures go to the two showErr
        // overloads rather than getError.
        checkViewAttach();
        MyAttentionView mvpView = getMvpView();
        mvpView.showLoding("Lading...");
        model.cancel(token, itemId, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.cacelSuccess(info.getMsg());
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
