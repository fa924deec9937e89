/*
 * Requests payment info for a top-up. cz_money, payment_code and token go into a TreeMap with
 * time, the map is signed and posted via Xutils, and the response goes to the Callback unparsed.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class RechareModel {
    public void getPayInfo(String cz_money,String payment_code,String token,final Callback callback){
        Xutils xutils = Xutils.getInstance();
        TreeMap<String,String>maps=new TreeMap<String,String>();
        maps.put("cz_money",cz_money);
        maps.put("payment_code",payment_code);
        maps.put("token",token);
        maps.put("time", Tool.getTime());
        // cz_money is sent as the String it was given, with no range or format check here.
        maps.put("sign",Tool.getSign(maps));
        xutils.post("apiepay&act=app_czfs", maps, new Xutils.XCallBack() {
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
