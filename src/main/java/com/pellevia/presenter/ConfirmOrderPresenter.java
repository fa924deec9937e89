/*
 * Drives order confirmation and payment for a ConfirmOrderView through ConfirmOrderModel: loading
 * the confirmation details, committing an order, fetching payment parameters and fetching
 * AliInfoBean data. Each method shows a loading indicator before its request and hides it first in
 * both callbacks, then parses the body with Gson into its own bean type. A status of 0 hands the
 * bean or its message to a view method. Any other status goes to showErr with the numeric status
 * and message, while transport failures use the single-argument showErr.
 */
package com.pellevia.presenter;

import android.util.Log;

import com.pellevia.bean.AliInfoBean;
import com.pellevia.bean.CommitOrderBean;
import com.pellevia.bean.ConfirmMsgInfo;
import com.pellevia.bean.PayParamBean;
import com.pellevia.callback.Callback;
import com.pellevia.model.ConfirmOrderModel;
import com.pellevia.utils.UncodeUtils;
import com.pellevia.view.ConfirmOrderView;
import com.google.gson.Gson;

public class ConfirmOrderPresenter extends BaseMvpPresenter<ConfirmOrderView> {
    ConfirmOrderModel model;

    public ConfirmOrderPresenter(ConfirmOrderModel model) {
        this.model = model;
    }

    /**
     * specId, paimaiId and token are forwarded in this order to model.getMsg. On success the
     * parsed ConfirmMsgInfo is passed whole to the view.
     */
    public void getMsg(String specId, String paimaiId, String token) {
        checkViewAttach();
        final ConfirmOrderView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.getMsg(specId, paimaiId, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ConfirmMsgInfo info = new Gson().fromJson(result, ConfirmMsgInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.getMsg(info);
                } else {
                    // Unlike the onFail path, this path passes the numeric status as well as the
                    // message to showErr.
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
     * payment_code is used twice. It is forwarded to model.price after the callback argument, and
     * it picks which view method receives a successful reply.
     */
    public void price(String id, String token, final String payment_code) {
        checkViewAttach();
        final ConfirmOrderView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.price(id, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                // Logs the raw body and its UncodeUtils.decodeUnicode form under the tag M-TAG
                // before parsing.
                Log.i("M-TAG",result);
                Log.i("M-TAG",""+UncodeUtils.decodeUnicode(result));
                PayParamBean info = new Gson().fromJson(result, PayParamBean.class);
                if (info.getStatus() == 0) {
                    // Only the exact, case-sensitive string "wxpay" gets the PayParamBean through
                    // getPayuBean. Any other code treats success as finished and only shows the
                    // message through showOk.
                    if (payment_code.equals("wxpay")) {
                        mvpView.getPayuBean(info);
                    } else {
                        mvpView.showOk(info.getMsg());
                    }
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.hideLoding();
                mvpView.showErr(result);
            }
        }, payment_code);
    }

    /**
     * Fetches AliInfoBean for the payment and amount. On status 0 the whole bean goes to getAliInfo.
     */
    public void getAliInfo(String token, String payment, String paiPrice) {
        checkViewAttach();
        final ConfirmOrderView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.getAliInfo(token, payment, paiPrice, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                AliInfoBean info = new Gson().fromJson(result, AliInfoBean.class);
                Log.i("M-TAG",result);
                Log.i("M-TAG",""+UncodeUtils.decodeUnicode(result));
                if (info.getStatus() == 0) {
                    mvpView.getAliInfo(info);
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
     * Commits the order for the address and spec with the token. On status 0 the resulting
     * CommitOrderBean goes whole to getCommitOrderBean, and the raw and decoded bodies are logged
     * first, as in price.
     */
    public void commitOrder(String addressId, String specId, String token) {
        checkViewAttach();
        final ConfirmOrderView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.commitOrder(addressId, specId, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Log.i("M-TAG",result);
                Log.i("M-TAG",""+UncodeUtils.decodeUnicode(result));
                CommitOrderBean info = new Gson().fromJson(result, CommitOrderBean.class);
                if (info.getStatus() == 0) {
                    mvpView.getCommitOrderBean(info);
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
