/*
 * Submits a password change as a signed post to the "apimember&act=password" action and passes the
 * raw response or error string to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class UpdatePwdModel {

    public void submit(String oldPwd, String newPwd, String token, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("orig_password", oldPwd);
        params.put("new_password", newPwd);
        // confirm_password is filled from newPwd, so the server always receives matching new and
        // confirm values; any check that the user typed both the same must happen before submit is
        // called.
        params.put("confirm_password", newPwd);
        params.put("token", token);
        params.put("time", Tool.getTime());
        params.put("sign", Tool.getSign(params));
        xutils.post("apimember&act=password", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String results) {
                callback.onSuccess(results);
            }

            @Override
            public void onError(String errs) {
                callback.onFail(errs);
            }
        });
    }
}
