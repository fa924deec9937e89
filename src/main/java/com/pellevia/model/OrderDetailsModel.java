/*
 * Seller-side order requests, where getMsg loads one order by order_id and sumit marks it shipped
 * with an invoice_no and an express value. Both fill a TreeMap, add time, sign the map with
 * Tool.getSign and post it through Xutils. The raw response or error text goes to the Callback
 * without being parsed.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class OrderDetailsModel {
    public void getMsg(String order_id,String token,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("order_id",order_id);
        m.put("token",token);
        m.put("time", Tool.getTime());
        m.put("sign",Tool.getSign(m));
        x.post("apiseller_order&act=view", m, new Xutils.XCallBack() {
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
    /**
     * The parameter order differs from getMsg, with token first and order_id last, so callers must
     * pass arguments in this order. The map's key order is set by TreeMap sorting regardless.
     */
    public void sumit(String token,String invoice_no,String express,String order_id,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("token",token);
        m.put("invoice_no",invoice_no);
        m.put("express",express);
        m.put("order_id",order_id);
        m.put("time", Tool.getTime());
        m.put("sign",Tool.getSign(m));
        x.post("apiseller_order&act=shipped", m, new Xutils.XCallBack() {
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
