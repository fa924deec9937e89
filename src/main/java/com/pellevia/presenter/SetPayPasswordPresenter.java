package com.pellevia.presenter;

import android.util.Log;

import com.pellevia.callback.Callback;
import com.pellevia.model.SetPayPasswordModel;
import com.pellevia.view.SetPayPasswordView;

public class SetPayPasswordPresenter extends BaseMvpPresenter<SetPayPasswordView> {
   SetPayPasswordModel model;

    public SetPayPasswordPresenter( SetPayPasswordModel model){
       this.model=model;
   }
    /**
     * The reply is only logged. On success the view gets nothing beyond hideLoding; on failure it
     * gets showErr with the error text.
     */
    public void changePassword(String uid, String old_pwd, String new_pwd, String token){
        checkViewAttach();
        final SetPayPasswordView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.changePassword(uid, old_pwd, new_pwd, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("M-TAG",result);
                mvpView.hideLoding();
            }

            @Override
            public void onFail(String ex) {
                mvpView.hideLoding();
                mvpView.showErr(ex);
            }
        });
    }
}
