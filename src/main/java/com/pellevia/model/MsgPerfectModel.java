/*
 * Reads and edits a store profile. getSuccess fetches store_info for a token, and submitSuccess
 * posts birthday, gender, store name and hobbies to the edit action. Both sign a TreeMap of their
 * fields plus time and hand the raw reply or error message to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MsgPerfectModel {
    public void getSuccess(String token,Callback callback){
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", Tool.getTime());
        map.put("token", token);
        map.put("sign", Tool.getSign(map));
        instance.post("apimy_store&act=store_info", map, new Xutils.XCallBack() {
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

    public void submitSuccess(String birthday, String token, int gender, String storeName, String hobbies,Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("birthday", birthday);
        map.put("time", Tool.getTime());
        map.put("token", token);
        // gender is an int turned into decimal text, so 1 goes out as "1".
        map.put("gender", gender+"");
        map.put("store_name", storeName);
        // Every profile field is put unconditionally, so even a null argument remains a key in the
        // signed map.
        map.put("hobbies", hobbies);
        map.put("sign", Tool.getSign(map));
        instance.post("apimy_store&act=edit", map, new Xutils.XCallBack() {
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
