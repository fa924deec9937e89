/*
 * Sends a user's feedback (title, message and mobile) as one signed POST, then passes the server's
 * raw reply string or error message straight on to the caller's Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class FeedBackModel {
    public void submit(String title, String message, String mobile, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("title", title);
        map.put("message", message);
        map.put("mobile", mobile);
        map.put("time", Tool.getTime());
        // The sign is computed from the map as it stands at this point, so every field the request
        // carries must be put before this line or it is left out of what getSign receives.
        map.put("sign", Tool.getSign(map));
        instance.post("apicustomer_message&act=index", map, new Xutils.XCallBack() {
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
