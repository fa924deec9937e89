/*
 * Reports the user's position for a token as a signed POST, sending longitude and latitude as text
 * and relaying the raw reply or error to the Callback.
 */
package com.pellevia.model;

import com.baidu.mapapi.model.LatLng;
import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class HomeLocationModel {
    //提交用户定位
    public void submitLocation(LatLng lng, String token, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", Tool.getTime());
        map.put("token", token);
        // lng must not be null. Its double fields become decimal text by string concatenation, so
        // 116.4 goes out as "116.4".
        map.put("lng", lng.longitude + "");
        map.put("lat", lng.latitude + "");
        map.put("sign", Tool.getSign(map));
        instance.post("apimy_store&act=location", map, new Xutils.XCallBack() {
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
