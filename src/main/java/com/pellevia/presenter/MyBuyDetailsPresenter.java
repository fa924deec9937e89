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
     * Loads the order detail behind a loading indicator. Status 0 delivers the parsed
     * OrderDetailInfo.
     */
    public void getMsg(String token, String id) {
        checkViewAttach();
        MyBuyDetailsView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.getMsg(token, id, new Callback() {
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
     * Takes no token. On status 0 the server message goes to sumitSuccess, and other statuses go
     * to showErr with code and message.
     */
    public void submit(String order_id, String shop_id) {
        checkViewAttach();
        MyBuyDetailsView mvpView = getMvpView();
        // model.sumit takes shop_id first and order_id second, the reverse of this method's
        // parameters.
        model.sumit(shop_id, order_id, new Callback() {
            @Override
            public void onSuccess(String result) {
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
                mvpView.hideLoding();
                mvpView.showErr(error);
            }
        });
    }
}
