/*
 * Handles sign-up in two steps: getCode asks the server to send a code to a phone number, and
 * submit then registers with the phone, code and password. Each call shows a loading indicator and
 * hides it first in both callbacks.
 */
package com.pellevia.presenter;

import com.pellevia.bean.LoginResultInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.RegisModel;
import com.pellevia.view.RegisView;
import com.google.gson.Gson;

public class RegisPresenter extends BaseMvpPresenter<RegisView>
{
    RegisModel model;

    public RegisPresenter(RegisModel model) {
        this.model = model;
    }

    public void getCode(String phone)
    {
        checkViewAttach();
        final RegisView view = getMvpView();
        view.showLoding("Loding...");
        model.getCode(phone, new Callback() {
            @Override
            public void onSuccess(String result) {
                view.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                // Server rejections and transport failures both reach getCodeFail, so the code
                // request has one failure path in the view.
                if (info.getStatus() == 0){
                    view.getCodeSucces();
                }else{
                    view.getCodeFail(info.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                view.hideLoding();
                view.getCodeFail(message);
            }
        });
    }

    // 注册
    public void submit(String phone, String code, String password)
    {
        checkViewAttach();
        final RegisView view = getMvpView();
        view.showLoding("Loding...");
        model.register(phone, code, password, new Callback() {
            @Override
            public void onSuccess(String result) {
                view.hideLoding();
                LoginResultInfo infos = new Gson().fromJson(result, LoginResultInfo.class);
                // The response is parsed only to read its status and message. regisSuccess
                // receives the raw JSON string, not the parsed LoginResultInfo. A rejection shows
                // the server message through showErr, the same method used for transport failures.
                if (infos.getStatus() == 0){
                    view.regisSuccess(result);
                }else{
                    view.showErr(infos.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                view.hideLoding();
                view.showErr(message);
            }
        });
    }
}
