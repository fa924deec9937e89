/*
 * Asks the server for the wallet balance. A TreeMap of token and time is signed with Tool.getSign
 * and posted via Xutils, and the response string or error message goes to the Callback as is.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MyWalletModel {
    public void getMoney(String token,final Callback callback){
        Xutils xUtils = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("token", token);
        map.put("time", Tool.getTime());
        // time must already be in the map so that it is included in the sign.
        map.put("sign", Tool.getSign(map));
        xUtils.post("apiepay&act=epay_money", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errMsg) {
                callback.onFail(errMsg);
            }
        });
    }
}
