/*
 * Buyer-side requests for a single order, where getMsg fetches it and sumit confirms it. Both
 * build a TreeMap of order_id, token and time and sign it with Tool.getSign. They then post it
 * through the shared Xutils instance and pass the raw response string or error message to the
 * caller's Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MyBuyDetailsModel {
    public void getMsg(String order_id,String token,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("order_id",order_id);
        m.put("token",token);
        m.put("time", Tool.getTime());
        // The sign is computed before its own entry is added, so it covers order_id, time and
        // token. A key added after this line would not be part of it.
        m.put("sign",Tool.getSign(m));
        x.post("apibuyer_order&act=view", m, new Xutils.XCallBack() {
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
    public void sumit(String order_id,String token,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("order_id",order_id);
        m.put("token",token);
        m.put("time", Tool.getTime());
        m.put("sign",Tool.getSign(m));
        x.post("apibuyer_order&act=confirm_order", m, new Xutils.XCallBack() {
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
