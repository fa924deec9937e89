/*
 * Sends a phone number and password through LoginModel and reports the outcome to the attached
 * LoginView, showing a loading indicator for the duration of the request.
 */
package com.pellevia.presenter;

import com.pellevia.bean.LoginResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.LoginModel;
import com.pellevia.view.LoginView;
import com.google.gson.Gson;

public class LoginPresenter extends BaseMvpPresenter<LoginView> {
    LoginModel model;

    public LoginPresenter(LoginModel model) {
        this.model = model;
    }

    public void login(String phone, String password) {
        checkViewAttach();
        final LoginView loginView = getMvpView();
        // The indicator is hidden first in both callbacks before the result is handled.
        loginView.showLoding("loading");
        model.login(phone, password, new Callback() {
            @Override
            public void onSuccess(String result) {
                loginView.hideLoding();
                LoginResultInfo info = new Gson().fromJson(result, LoginResultInfo.class);
                // On status 0 the view gets the raw JSON string rather than the parsed
                // LoginResultInfo, so it must parse it again; other statuses show the server's
                // message.
                if (info.getStatus() == 0) {
                    loginView.Success(result);
                } else {
                    loginView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                loginView.hideLoding();
                loginView.showErr(error);
            }
        });
    }
}
