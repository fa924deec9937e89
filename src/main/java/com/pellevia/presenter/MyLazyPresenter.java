/*
 * Lists paged items and cancels one by its applyId, both through a MyLazyModel given at
 * construction and a MyLazyView captured after checkViewAttach. Listing runs without a loading
 * indicator. Cancelling shows one, and both of its callbacks hide it before reporting. Failures
 * from either call reach the same getError method.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MyLazyInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyLazyModel;
import com.pellevia.view.MyLazyView;
import com.google.gson.Gson;

public class MyLazyPresenter extends BaseMvpPresenter<MyLazyView>
{
    MyLazyModel model;

    public MyLazyPresenter(MyLazyModel model) {
        this.model = model;
    }

    public void getList(final int page, String token)
    {
        checkViewAttach();
        final MyLazyView mvpView = getMvpView();
        model.getList(page, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                MyLazyInfo info = new Gson().fromJson(result, MyLazyInfo.class);
                if (info.getStatus() == 0)
                {
                    // Page 1 goes to getList and later pages to getLoad. A non-zero status is
                    // reported as no data for that kind of page, not as an error.
                    if (page == 1)
                        mvpView.getList(info);
                    else
                        mvpView.getLoad(info);
                }else{
                    if (page == 1)
                        mvpView.getListNodata();
                    else
                        mvpView.getLoadNodata();
                }
            }

            @Override
            public void onFail(String message) {
                mvpView.getError(message);
            }
        });
    }

    public void cancel(String applyId, String token)
    {
        checkViewAttach();
        final MyLazyView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.cancel(applyId, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                // A successful cancel forwards the server message to cacelSuccess. A rejection
                // sends that message to getError, the same method used for transport failures.
                if (info.getStatus() == 0){
                    mvpView.cacelSuccess(info.getMsg());
                }else{
                    mvpView.getError(info.getMsg());
                }

            }

            @Override
            public void onFail(String message) {
                mvpView.hideLoding();
                mvpView.getError(message);
            }
        });
    }
}
