/*
 * Loads a goods detail page for a GoodsDetailView through GoodsDetailModel, and handles collecting
 * the item, cancelling the collection and sending a question about the item. getGoods pages its
 * results with p: page 1 fills the page, later pages append, and no loading indicator is shown.
 * The three actions each show an indicator, hide it first in each callback and parse a ResultInfo.
 * Transport failures in these actions use the single-argument showErr.
 */
package com.pellevia.presenter;

import com.pellevia.bean.GoodsDetailInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.GoodsDetailModel;
import com.pellevia.view.GoodsDetailView;
import com.google.gson.Gson;

public class GoodsDetailPresenter extends BaseMvpPresenter<GoodsDetailView> {
    GoodsDetailModel model;

    public GoodsDetailPresenter(GoodsDetailModel model) {
        this.model = model;
    }

    /**
     * The id, token and page p are forwarded to the model. p is read in the callback to choose
     * between the first-page and later-page methods.
     */
    public void getGoods(String id, String token, final int p) {
        checkViewAttach();
        final GoodsDetailView mvpView = getMvpView();
        model.getGoods(id, token, p, new Callback() {
            @Override
            public void onSuccess(String result) {
                GoodsDetailInfo info = new Gson().fromJson(result, GoodsDetailInfo.class);
                if (info.getStatus() == 0) {
                    if (p == 1) {
                        mvpView.getSuccess(info);
                    } else {
                        mvpView.loadSuccess(info);
                    }
                } else {
                    // On page 1 a non-zero status calls getError. On later pages, for example p =
                    // 3, it calls loadNoData instead.
                    if (p == 1) {
                        mvpView.getError();
                    } else {
                        mvpView.loadNoData();
                    }
                }
            }

            @Override
            public void onFail(String result) {
                // Transport failures call onError for every page, not the page-specific methods.
                mvpView.onError(result);
            }
        });
    }

    /**
     * Marks the item as collected. A non-zero status goes to showErr with its code passed
     * along.
     */
    public void collect(String token, String id) {
        checkViewAttach();
        final GoodsDetailView mvpView = getMvpView();
        mvpView.showLoding("Loding...");
        model.collect(token, id, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.onCollectSuccess();
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.hideLoding();
                mvpView.showErr(result);
            }
        });
    }

    /**
     * Works like collect but calls model.cancelCollect. Success calls onCancelSuccess with no
     * data.
     */
    public void cancelCollect(String token, String id) {
        checkViewAttach();
        final GoodsDetailView mvpView = getMvpView();
        mvpView.showLoding("Loding...");
        model.cancelCollect(token, id, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.onCancelSuccess();
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.hideLoding();
                mvpView.showErr(result);
            }
        });
    }

    /**
     * cont is the question text. It is final so the success callback can hand it back to
     * sendMsgSuccess together with the server message.
     */
    public void qa(String token, String id, final String cont) {
        checkViewAttach();
        final GoodsDetailView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.courseQa(token, id, cont, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    // sendMsgSuccess receives the server message first and the sent text second.
                    mvpView.sendMsgSuccess(info.getMsg(), cont);
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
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
