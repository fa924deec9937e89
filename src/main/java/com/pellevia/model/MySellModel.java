/*
 * Fetches one page of the user's sold goods by posting token, page and time with a sign over them
 * through Xutils and relaying the raw result or error to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MySellModel {
    public void getList(String token,int page,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("token",token);
        m.put("page",page+"");
        m.put("time", Tool.getTime());
        // The sign is taken before it is stored, so it covers just token, page and time.
        m.put("sign",Tool.getSign(m));
        x.post("apistore&act=my_sold_goods", m, new Xutils.XCallBack() {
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
