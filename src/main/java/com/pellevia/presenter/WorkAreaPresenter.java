/*
 * Fetches two paged lists through the model and routes each parsed reply to the view. Each request
 * captures the attached view and hands the model a callback. On success the callback parses the
 * JSON with Gson, then picks a view method from the reply status and from whether the page is the
 * first or a later one.
 */
package com.pellevia.presenter;

import com.pellevia.bean.WorkAreaLeftInfo;
import com.pellevia.bean.WorkAreaRightInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.WorkAreaModel;
import com.pellevia.view.WorkAreaView;
import com.google.gson.Gson;

public class WorkAreaPresenter extends BaseMvpPresenter<WorkAreaView> {
    WorkAreaModel model;

    public WorkAreaPresenter(WorkAreaModel model) {
        this.model = model;
    }

    public void getLeftList(final int page) {
        checkViewAttach();
        // The view is read once here, so the callback reports to the view that was attached when
        // the request started.
        final WorkAreaView mvpView = getMvpView();
        model.getLeftList(page, new Callback() {
            @Override
            public void onSuccess(String result) {
                WorkAreaLeftInfo info=new Gson().fromJson(result,WorkAreaLeftInfo.class);
                // Status 0 is the success case. Page 1 goes to the first-load method, and any
                // other page, for example 2, goes to the load-more method.
                if (info.getStatus()==0){
                    if (page==1){
                        mvpView.getLeft(info);
                    }else{
                        mvpView.getLeftLoad(info);
                    }
                }else{
                    if (page==1){
                        mvpView.getNoData();
                    }else{
                        mvpView.getLoadNoData();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.getListError(error);
            }
        });
    }

    public void getRightList(final int page) {
        checkViewAttach();
        final WorkAreaView mvpView = getMvpView();
        model.getRightList(page, new Callback() {
            @Override
            public void onSuccess(String result) {
                // Mirrors getLeftList with the right-hand info type, and shares the same no-data
                // and error view methods with it.
                WorkAreaRightInfo info=new Gson().fromJson(result,WorkAreaRightInfo.class);
                if (info.getStatus()==0){
                    if (page==1){
                        mvpView.getRight(info);
                    }else{
                        mvpView.getRightLoad(info);
                    }
                }else{
                    if (page==1){
                        mvpView.getNoData();
                    }else{
                        mvpView.getLoadNoData();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.getListError(error);
            }
        });
    }
}
