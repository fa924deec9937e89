/*
 * Fetches one page of favorites of the given type by posting token, type, page and time, plus a
 * sign over them, through Xutils and forwarding the outcome to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MyCollectModel {
    public void getList(String token,String type,int page,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("token",token);
        m.put("type",type);
        m.put("time", Tool.getTime());
        // page is added after time, but the TreeMap orders keys by name, so insertion order does
        // not change the map getSign sees. All that matters is that page is present before the
        // sign is computed.
        m.put("page",page+"");
        m.put("sign",Tool.getSign(m));
        x.post("apifavorite&act=index", m, new Xutils.XCallBack() {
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
