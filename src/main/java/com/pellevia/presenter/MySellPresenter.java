/*
 * Loads paged sale listings with a token through a supplied MySellModel and reports to the view
 * captured after checkViewAttach, with no loading indicator.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MySellInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MySellModel;
import com.pellevia.view.MySellView;
import com.google.gson.Gson;

public class MySellPresenter extends BaseMvpPresenter<MySellView>
{
    MySellModel model;

    public MySellPresenter(MySellModel model) {
        this.model = model;
    }

    public void getList(String token, final int page)
    {
        checkViewAttach();
        final MySellView mvpView = getMvpView();
        model.getList(token, page, new Callback() {
            @Override
            public void onSuccess(String result) {
                MySellInfo info = new Gson().fromJson(result, MySellInfo.class);
                // Status 0 fills page 1 through getList or appends a later page through getLoad.
                // Any other status maps to getListNodata or getLoadNodata by the same page test.
                // Transport failures go to getError.
                if (info.getStatus() == 0){
                    if (page == 1){
                        mvpView.getList(info);
                    }else{
                        mvpView.getLoad(info);
                    }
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
}
