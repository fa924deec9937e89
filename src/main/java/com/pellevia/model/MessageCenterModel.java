/*
 * Loads the message_index data for a token with one signed POST and relays the raw reply or error
 * to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MessageCenterModel {
    public void getMsg(String token, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        // Uses message_index, while the list filtered by type is a separate action, systempm, in
        // MsgDetailModel.
        instance.post("apimessage&act=message_index", map, new Xutils.XCallBack() {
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
