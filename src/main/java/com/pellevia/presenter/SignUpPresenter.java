package com.pellevia.presenter;

import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SignUpModel;
import com.pellevia.view.SignUpView;
import com.google.gson.Gson;

/**
 * Submits the sign-up form (name, phone, province, city, area, address) with the user's token and
 * uid.
 */
public class SignUpPresenter extends BaseMvpPresenter<SignUpView> {
    SignUpModel model;

    public SignUpPresenter( SignUpModel model){
        this.model=model;
    }

    public void submit(String auth_name, String mobile, String province, String city, String area, String address,
                       String token, String uid){
        checkViewAttach();
        final SignUpView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.submit(auth_name, mobile, province, city, area, address, token, uid, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Gson gson=new Gson();
                ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                // Status 0 is success and its message goes to onSuccess; other statuses go to
                // showErr with code and message.
                if (resultInfo.getStatus()==0){
                    mvpView.onSuccess(resultInfo.getMsg());
                }else {
                    mvpView.showErr(resultInfo.getStatus(),resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String ex) {
                mvpView.hideLoding();
                mvpView.showErr(ex);
            }
        });
    }
}
