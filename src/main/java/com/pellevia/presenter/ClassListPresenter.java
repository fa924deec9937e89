/*
 * Fetches one page of a list for an id through ClassListModel.productionList and reports to a
 * ClassListView. The page number p decides whether the result replaces the list or extends it.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ClassListInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.ClassListModel;
import com.pellevia.view.ClassListView;
import com.google.gson.Gson;

public class ClassListPresenter extends BaseMvpPresenter<ClassListView> {
    ClassListModel model;

    public ClassListPresenter(ClassListModel model) {
        this.model = model;
    }
    public void getList(String id,int p){
        checkViewAttach();
        final ClassListView mvpView=getMvpView();
        model.productionList(id, p, new Callback() {
            @Override
            public void onSuccess(String result) {
                ClassListInfo info=new Gson().fromJson(result,ClassListInfo.class);
                if (info.getStatus()==0){
                    // p == 1 means a first load and calls onListSuccess. Any other page, such as
                    // 2, calls onLoadMoreSuccess.
                    if (p==1){
                        mvpView.onListSuccess(info);
                    }else {
                        mvpView.onLoadMoreSuccess(info);
                    }
                }else {
                    // A non-zero status is treated as no data rather than as an error: onNoData on
                    // page 1 and onNoLoadData on later pages.
                    if (p==1){
                        mvpView.onNoData();
                    }else {
                        mvpView.onNoLoadData();
                    }
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.onFail(result);
            }
        });
    }
}
