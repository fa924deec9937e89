/*
 * Loads one order's details and confirms the order, reporting to the attached view. Both requests
 * parse the JSON reply with Gson. The details parse as OrderDetailInfo, handed whole to
 * getSuccess; the confirmation parses as ResultInfo, whose message is passed on.
 */
package com.pellevia.presenter;

import com.pellevia.bean.OrderDetailInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyBuyDetailsModel;
import com.pellevia.view.MyBuyDetailsView;
import com.google.gson.Gson;

public class MyBuyDetailsPresenter extends BaseMvpPresenter<MyBuyDetailsView> {
    MyBuyDetailsModel model;

    public MyBuyDetailsPresenter(MyBuyDetailsModel model) {
        this.model = model;
    }

    /**
     * model.getMsg gets id then token, in this method's order. Status 0 sends the parsed
     * OrderDetailInfo to getSuccess; other statuses go to showErr with code and message.
     */
    public void getMsg(String id, String token) {
        checkViewAttach();
        MyBuyDetailsView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.getMsg(id, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                OrderDetailInfo info = new Gson().fromJson(result, OrderDetailInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.getSuccess(info);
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

    /**
     * Confirms the order. On status 0 the server message goes to sumitSuccess, and other statuses
     * go to showErr with code and message.
     */
    public void submit(String token, String order_id) {
        checkViewAttach();
        MyBuyDetailsView mvpView = getMvpView();
        // model.sumit takes order_id first and token second, the reverse of this method's
        // parameters.
        model.sumit(order_id, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                // Every reply and every failure calls hideLoding before anything else.
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.sumitSuccess(info.getMsg());
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
                }

            }

            @Override
            public void onFail(String error) {
                // Transport failures pass only the error text to showErr.
                mvpView.hideLoding();
                mvpView.showErr(error);
            }
        });
    }
}
