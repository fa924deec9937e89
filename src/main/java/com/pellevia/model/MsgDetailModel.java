/*
 * Pages through messages of one type for a token with a signed POST to systempm, forwarding the
 * raw reply or error string to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MsgDetailModel {
    public void getMsgList(String token, String type, int page, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        // type is passed through as given and is always sent, along with page as text, so page 1
        // goes out as "1".
        map.put("type", type);
        map.put("page", page + "");
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apimessage&act=systempm", map, new Xutils.XCallBack() {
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
