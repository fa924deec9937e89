/*
 * Posts a profile update with attached files through Xutils.upLoadFile, adding time and sign to
 * the caller's params, and passes the raw result or error to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.io.File;
import java.util.TreeMap;

public class UpdateMsgModel {

    public void updateMsg(TreeMap<String, String> params, TreeMap<String, File> files, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        // The caller's map is changed in place, and the sign is computed from whatever entries it
        // already holds plus time.
        params.put("time", Tool.getTime());
        params.put("sign", Tool.getSign(params));
        xutils.upLoadFile("apimember&act=profile", params, files, new Xutils.XCallBack() {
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
