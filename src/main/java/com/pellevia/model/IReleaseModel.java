/*
 * Lists, page by page, the goods a token's owner has posted, and deletes one of them by id. Both
 * requests sign a TreeMap of token, page or id, and time, then pass the raw reply or error message
 * to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class IReleaseModel {
    public void getList(int page, String token, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        // page is sent as text, so page 1 goes out as "1".
        map.put("page", page + "");
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        // Listing and deleting use different action names: my_goods under apistore here, and drop
        // under apimy_goods in del.
        instance.post("apistore&act=my_goods", map, new Xutils.XCallBack() {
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

    public void del(String id, String token, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apimy_goods&act=drop", map, new Xutils.XCallBack() {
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
