/*
 * Store-related requests: getList posts a page request for a store to apistore, and cancel and
 * collect drop or add that store as a favorite. Each builds a TreeMap, adds time, signs it with
 * Tool.getSign and posts through Xutils. The raw response or error goes to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class SmallWriterModel {
    public void getList(String shop_id,int page,String token,String type,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        // shop_id is sent under the key id.
        m.put("id", shop_id);
        m.put("page", page + "");
        m.put("token",token);
        m.put("type",type);
        m.put("time", Tool.getTime());
        m.put("sign", Tool.getSign(m));
        // Unlike the other requests here, this path has no act part, and the caller's type value
        // travels inside the signed map instead.
        x.post("apistore", m, new Xutils.XCallBack() {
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
    public void cancel(String token,String item_id,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("token", token);
        m.put("item_id",item_id);
        // type is fixed to store, so this call and collect only touch store favorites. The two
        // differ only in their act, drop versus add.
        m.put("type","store");
        m.put("time", Tool.getTime());
        m.put("sign", Tool.getSign(m));
        x.post("apifavorite&act=drop", m, new Xutils.XCallBack() {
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
    public void collect(String token, String item_id, final Callback c) {
        Xutils x = Xutils.getInstance();
        TreeMap<String, String> m = new TreeMap<String, String>();
        m.put("token", token);
        m.put("item_id", item_id);
        // This is the same fixed type as cancel; item_id names the store being added.
        m.put("type", "store");
        m.put("time", Tool.getTime());
        m.put("sign", Tool.getSign(m));
        x.post("apifavorite&act=add", m, new Xutils.XCallBack() {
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
