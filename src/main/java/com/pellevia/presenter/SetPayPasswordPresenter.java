/*
 * Sends a pay-password change through SetPayPasswordModel for the attached SetPayPasswordView.
 * changePassword starts with checkViewAttach, so a view must be attached. The loading indicator it
 * shows is hidden in both the reply path and the failure path before any message reaches the view.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SetPayPasswordModel;
import com.pellevia.view.SetPayPasswordView;
import com.google.gson.Gson;

public class SetPayPasswordPresenter extends BaseMvpPresenter<SetPayPasswordView> {
   SetPayPasswordModel model;

    public SetPayPasswordPresenter( SetPayPasswordModel model){
       this.model=model;
   }
    /**
     * The reply's status and message, good or refused, go to showErr(status, msg); on a transport
     * failure the view gets showErr with the error text.
     */
    public void changePassword(String token, String old_pwd, String new_pwd, String confirm_pwd){
        checkViewAttach();
        final SetPayPasswordView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.changePassword(token, old_pwd, new_pwd, confirm_pwd, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                // The whole reply is parsed as ResultInfo, but only its status and message are
                // used.
                ResultInfo resultInfo=new Gson().fromJson(result,ResultInfo.class);
                mvpView.showErr(resultInfo.getStatus(),resultInfo.getMsg());
            }

            @Override
            public void onFail(String ex) {
                mvpView.hideLoding();
                mvpView.showErr(ex);
            }
        });
    }
}
