/*
 * Requests the current user's profile with a token and hands the parsed UserInfo to the view. On
 * success it also stores the raw response through User.keepUser using the stored Context. No
 * loading indicator is shown.
 */
package com.pellevia.presenter;

import android.content.Context;

import com.pellevia.application.User;
import com.pellevia.bean.UserInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyFragmentModel;
import com.pellevia.view.MyFragmentView;
import com.google.gson.Gson;

public class MyFragmentPresenter
{
    MyFragmentView view;
    MyFragmentModel model = new MyFragmentModel();
    Context ctx;

    public MyFragmentPresenter(MyFragmentView view, Context ctx) {
        this.view = view;
        this.ctx = ctx;
    }

    public void getUserInfo(String token)
    {
        model.getUserInfo(token, new Callback() {
            @Override
            public void onSuccess(String result) {
                UserInfo info = new Gson().fromJson(result, UserInfo.class);
                // Only status 0 is stored. The unparsed JSON string is saved, and this happens
                // after the view has been updated.
                if (info.getStatus() == 0){
                    view.onSuccess(info);
                    User.keepUser(ctx, result);// 保存用户信息
                }else{
                    view.onError(info.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                view.onError(message);
            }
        });
    }
}
