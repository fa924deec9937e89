/*
 * Manages delivery addresses: getAddList fetches the user's addresses, setDefault marks one
 * addr_id as default, and del_Add deletes one. Every call signs a TreeMap of its fields plus time
 * with Tool.getSign, posts through Xutils and relays the raw result or error to the Callback. The
 * class keeps no state, so ordering between calls, such as refreshing the list after a delete, is
 * up to the caller.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class TakeoverAddressModel {
    public void getAddList(String token, final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String, String>();
        m.put("token",token);
        m.put("time", Tool.getTime());
        m.put("sign",Tool.getSign(m));
        x.post("apimember&act=my_address", m, new Xutils.XCallBack() {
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
    public void setDefault(String addr_id,String token,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String>m=new TreeMap<String,String>();
        m.put("token",token);
        m.put("time", Tool.getTime());
        // addr_id is added after time but is still covered, because the sign is computed only once
        // all fields are in.
        m.put("addr_id",addr_id);
        m.put("sign",Tool.getSign(m));
        x.post("apimember&act=set_default", m, new Xutils.XCallBack() {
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
    public void del_Add(String addr_id, String token, final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("token", token);
        m.put("time", Tool.getTime());
        // This uses the same fields as setDefault, and only the act, drop_address, tells the
        // server to delete rather than set the default.
        m.put("addr_id",addr_id);
        m.put("sign", Tool.getSign(m));
        x.post("apimember&act=drop_address", m, new Xutils.XCallBack() {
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
