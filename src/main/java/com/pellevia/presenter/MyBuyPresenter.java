/*
 * Pages through orders filtered by order state for the attached view, without a loading indicator.
 * The state field records the state asked for most recently. Both callbacks compare against it, so
 * only replies for that state reach the view.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MyBuyInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyBuyModel;
import com.pellevia.view.MyBuyView;
import com.google.gson.Gson;

public class MyBuyPresenter extends BaseMvpPresenter<MyBuyView> {
    MyBuyModel model;

    public MyBuyPresenter(MyBuyModel model) {
        this.model = model;
    }

    /** The order state asked for last: a reply for a tab the user has left is dropped. */
    private String state;

    public void getList(String token,final int page,final String order_state) {
        checkViewAttach();
        MyBuyView mvpView = getMvpView();
        // This is set before the request starts. Example: asking for state A and then B leaves
        // state at B, so A's reply is discarded when it arrives and B's is delivered.
        state = order_state;
        model.getList(token,order_state,page, new Callback() {
            @Override
            public void onSuccess(String result) {
                // order_state must be non-null because equals is called on it. Two requests for
                // the same state with different pages both pass this check.
                if (!order_state.equals(state)) return;
                MyBuyInfo info = new Gson().fromJson(result, MyBuyInfo.class);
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
                if (!order_state.equals(state)) return;
                mvpView.getError(error);
            }
        });
    }
}
