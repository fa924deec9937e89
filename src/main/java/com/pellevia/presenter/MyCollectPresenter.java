/*
 * Loads paged collection lists through a model supplied by the caller and reports them to a
 * MyCollectView obtained after checkViewAttach. The view reference is taken once, before the
 * request, and both callbacks use that captured reference.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MyCollectLeftListInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyCollectModel;
import com.pellevia.view.MyCollectView;
import com.google.gson.Gson;

public class MyCollectPresenter extends BaseMvpPresenter<MyCollectView>
{
    MyCollectModel model;

    public MyCollectPresenter(MyCollectModel model) {
        this.model = model;
    }

    public void getList(String token, String type, int page) {
        checkViewAttach();
        final MyCollectView mvpView = getMvpView();
        model.getList(token, type, page, new Callback() {
            @Override
            public void onSuccess(String result) {
                MyCollectLeftListInfo listInfo = new Gson().fromJson(result, MyCollectLeftListInfo.class);
                // Page 1 drives the first-load methods and every later page the load-more ones.
                // Any non-zero status counts as no data, so status 2 on page 3 calls
                // getLoadNodata.
                if (listInfo.getStatus() == 0){
                    if (page == 1)
                        mvpView.getList(listInfo);
                    else
                        mvpView.getLoad(listInfo);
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
