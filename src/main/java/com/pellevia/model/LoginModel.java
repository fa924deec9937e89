/*
 * Logs in with a user name and password through one signed POST, then hands the server's raw reply
 * to Callback.onSuccess or the error text to onFail.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class LoginModel {
    public void login(String userName, String password, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_name", userName);
        map.put("password", password);
        map.put("time", Tool.getTime());
        // sign is taken only after user_name, password and time are in the map, so all three reach
        // getSign.
        map.put("sign", Tool.getSign(map));
        instance.post("apimember&act=applogin", map, new Xutils.XCallBack() {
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
