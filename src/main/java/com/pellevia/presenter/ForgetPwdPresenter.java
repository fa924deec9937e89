/*
 * Runs the password reset flow for a ForgetPwdView through ForgetPwdModel. getCode asks for a
 * verification code for a mobile number, and updatePwd sends the mobile, that code and the new
 * password. Both methods show a loading indicator, hide it first in each callback and parse the
 * reply as ResultInfo, treating status 0 as success.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.ForgetPwdModel;
import com.pellevia.view.ForgetPwdView;
import com.google.gson.Gson;

public class ForgetPwdPresenter extends BaseMvpPresenter<ForgetPwdView> {
    ForgetPwdModel model;

    public ForgetPwdPresenter(ForgetPwdModel model) {
        this.model = model;
    }

    public void getCode(String mobile) {
        checkViewAttach();
        final ForgetPwdView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.getCode(mobile, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    // getCodeSuccess carries no data. The message of a non-zero status and
                    // transport failure text both go to getCodeFail rather than to showErr.
                    mvpView.getCodeSuccess();
                } else {
                    mvpView.getCodeFail(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.hideLoding();
                mvpView.getCodeFail(result);
            }
        });
    }

    public void updatePwd(String mobile, String code, String pwd) {
        checkViewAttach();
        final ForgetPwdView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.updatePwd(mobile, code, pwd, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    // Unlike getCode, success here passes the server message on, and failures use
                    // the general showErr.
                    mvpView.updatePwdSuccess(info.getMsg());
                } else {
                    mvpView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.hideLoding();
                mvpView.showErr(result);
            }
        });
    }
}
