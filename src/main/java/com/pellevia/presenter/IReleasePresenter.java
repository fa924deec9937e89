/*
 * Loads and deletes the user's own posted items for an IReleaseView through IReleaseModel, parsing
 * each JSON reply with Gson. Both methods run the attach check, capture the view for their
 * callbacks and route the status code to the matching view method.
 */
package com.pellevia.presenter;

import com.pellevia.bean.IReleaseInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.IReleaseModel;
import com.pellevia.view.IReleaseView;
import com.google.gson.Gson;

public class IReleasePresenter extends BaseMvpPresenter<IReleaseView> {
    IReleaseModel model;

    public IReleasePresenter(IReleaseModel model) {
        this.model = model;
    }


    /**
     * 我的发布
     */
    public void getList(final int page, String mToken) {
        checkViewAttach();
        final IReleaseView mvpView = getMvpView();
        model.getList(page, mToken, new Callback() {
            @Override
            public void onSuccess(String result) {
                IReleaseInfo iReleaseInfo=new Gson().fromJson(result,IReleaseInfo.class);
                // Status 0 on page 1 replaces the list, and later pages append. Any non-zero
                // status counts as no data, split the same way by page, so page 1 calls
                // getListNodata and page 4 calls getLoadNodata.
                if(iReleaseInfo.getStatus()==0){
                    if(page==1){
                        mvpView.getList(iReleaseInfo);
                    }else{
                        mvpView.getLoad(iReleaseInfo);
                    }
                }else{
                    if(page==1){
                        mvpView.getListNodata();
                    }else{
                        mvpView.getLoadNodata();
                    }
                }

            }

            @Override
            public void onFail(String error) {
                // List failures go to getError, not showErr as in del.
                mvpView.getError(error);
            }
        });
    }


    public void del(String productId, String token) {
        checkViewAttach();
        final IReleaseView mvpView = getMvpView();
        // Only deletion shows a loading indicator, and both callbacks hide it before handling the
        // result.
        mvpView.showLoding("Loading...");
        model.del(productId, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.delSuccess(info.getMsg());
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
