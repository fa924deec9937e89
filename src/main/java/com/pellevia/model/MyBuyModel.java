/*
 * Requests one page of the buyer's order list, filtered by type, by posting a signed TreeMap
 * through Xutils and passing the result or error string straight to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MyBuyModel {
    public void getList(String token,String type,int page,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("token",token);
        m.put("type",type);
        // The int page becomes a string value, since every map value is a String; for example, 2
        // becomes "2".
        m.put("page",page+"");
        m.put("time", Tool.getTime());
        m.put("sign",Tool.getSign(m));
        x.post("apibuyer_order&act=index", m, new Xutils.XCallBack() {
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
