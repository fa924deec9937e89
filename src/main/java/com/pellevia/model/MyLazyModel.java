/*
 * Two signed member requests share one pattern: getList fetches a page of the user's dates, and
 * cancel cancels one by apply_id. Each builds a TreeMap, adds time, signs the other entries with
 * Tool.getSign, posts through the Xutils singleton and forwards the result or error string to the
 * Callback. Neither keeps state, so calls are independent.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MyLazyModel {
    public void getList(int page,String token,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        // page is sent as its decimal string, so 1 becomes "1".
        m.put("page", page + "");
        m.put("token", token);
        m.put("time", Tool.getTime());
        m.put("sign", Tool.getSign(m));
        x.post("apimember&act=my_dates", m, new Xutils.XCallBack() {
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
     * apply_id takes the place of page, and the signed map's key order still comes from TreeMap
     * sorting, not from call order.
     */
    public void cancel(String apply_id,String token,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("apply_id",apply_id);
        m.put("token", token);
        m.put("time", Tool.getTime());
        m.put("sign", Tool.getSign(m));
        x.post("apimember&act=cancel_date", m, new Xutils.XCallBack() {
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
