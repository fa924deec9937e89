/*
 * Loads the current user's profile: token and time go into a TreeMap, Tool.getSign signs that map,
 * and Xutils posts it, with the response or error text handed to the Callback unchanged.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MyFragmentModel {
    public void getUserInfo(String token,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String, String> m = new TreeMap<String, String>();
        m.put("token",token);
        m.put("time", Tool.getTime());
        // The sign is computed over token and time only, since sign is not yet in the map.
        m.put("sign", Tool.getSign(m));
        x.post("apimember&act=user_info",m,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                c.onSuccess(result);
            }

            @Override
            public void onError(String errMsg) {
                c.onFail(errMsg);
            }
        });
    }
}
