/*
 * Runs password recovery as two signed POSTs. getCode asks the server to send a code for a user
 * name, and updatePwd then submits that code with the new password. Both hand the raw reply string
 * to Callback.onSuccess and error text to onFail, without parsing either.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class ForgetPwdModel {
    public void getCode(String userName, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_name", userName);
        map.put("time", Tool.getTime());
        // time is put before sign so that it is part of the map passed to getSign.
        map.put("sign", Tool.getSign(map));
        instance.post("apimember&act=send_code", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public void updatePwd(String userName, String code, String password, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_name", userName);
        // The single password argument fills both new_password and confirm_password, so the two
        // always match in the request.
        map.put("new_password", password);
        map.put("confirm_password", password);
        map.put("code", code);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apimember&act=find_password", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFail(msg);
            }
        });
    }
}
