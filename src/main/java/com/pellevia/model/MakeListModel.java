/*
 * Fetches one page of the apidate index list with a signed POST of page and time, then passes the
 * raw reply or error text to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MakeListModel {
    public void getList(int page, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", Tool.getTime());
        // No token is sent. page goes out as text, so 3 is sent as "3".
        map.put("page", page + "");
        map.put("sign", Tool.getSign(map));
        instance.post("apidate&act=index", map, new Xutils.XCallBack() {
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
