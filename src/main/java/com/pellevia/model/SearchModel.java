/*
 * Runs a keyword search by posting the keyword and time, plus a sign over both, through Xutils and
 * forwarding the raw result or error to the Callback. No token or page is sent.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class SearchModel {
    public void search(String keyword,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("keyword",keyword);
        m.put("time", Tool.getTime());
        m.put("sign",Tool.getSign(m));
        x.post("apisearch&act=index", m, new Xutils.XCallBack() {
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
