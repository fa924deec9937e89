/*
 * Covers two signup steps: getCode asks the server to send a code for user_name, and register
 * submits the name, password and that code. Neither call needs a token, so each signed map holds
 * only its own fields plus time. Both post through Xutils and pass the response or error string to
 * the Callback. register expects the code the user received after getCode.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 注册数据请求
 */
public class RegisModel {
    public void getCode(String user_name, final Callback callback) {
        Xutils xUtils = Xutils.getInstance();
        TreeMap<String,String>map=new TreeMap<String,String>();
        map.put("user_name",user_name);
        map.put("time", Tool.getTime());
        map.put("sign",Tool.getSign(map));
        xUtils.post("apimember&act=send_code", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String ex) {
                callback.onFail(ex);
            }
        });
    }

    public void register(String userName, String code, String password, final Callback callback) {
        Xutils xUtils = Xutils.getInstance();
        TreeMap<String,String> maps=new TreeMap<String,String>();
        maps.put("user_name", userName);
        maps.put("password", password);
        // The method's code argument is sent under the key confirm_code, and TreeMap sorting
        // places it among the other keys before signing.
        maps.put("confirm_code", code);
        maps.put("time", Tool.getTime());
        maps.put("sign", Tool.getSign(maps));
        xUtils.post("apimember&act=register", maps, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String ex) {
                callback.onFail(ex);
            }
        });
    }
}
