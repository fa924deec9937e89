/*
 * Changes the payment password by posting token, y_pass, zf_pass and zf_pass_confirm with time and
 * a sign through Xutils, passing the result or error to the Callback. No comparison of zf_pass
 * with zf_pass_confirm happens here, since both are sent as given.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class SetPayPasswordModel {
    public void changePassword(String token,String y_pass,String zf_pass,String zf_pass_confirm,final Callback callback){
        Xutils xUtils=Xutils.getInstance();
        TreeMap<String,String>maps=new TreeMap<String,String>();
        maps.put("token",token);
        maps.put("time", Tool.getTime());
        maps.put("y_pass",y_pass);
        maps.put("zf_pass",zf_pass);
        maps.put("zf_pass_confirm",zf_pass_confirm);
        // time is inserted before the password fields, but TreeMap sorting makes that irrelevant.
        // What matters is that every field is in the map before the sign is computed.
        maps.put("sign",Tool.getSign(maps));
        xUtils.post("apiepay&act=editpassword", maps, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String ex) {
                callback.onFail(ex);
            }
        });
    }
}
