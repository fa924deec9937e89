/*
 * Asks the server for the app version info. The request carries no user data, only time and a sign
 * over it, and the result or error text goes to the Callback unchanged.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class SettingModel {
    public void getVersion(final Callback callback) {
        Xutils xUtils = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("time", Tool.getTime());
        // With only time in the map, the sign depends on time alone.
        map.put("sign", Tool.getSign(map));
        xUtils.post("apiandroid&act=get_app_version", map, new Xutils.XCallBack() {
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
