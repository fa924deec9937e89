/*
 * Loads two paged lists for the work area: one from the "production_goods" search action and one
 * from "store". Both methods build the same signed map of page and time, with no token, and post
 * it through Xutils. Each hands the raw result or error to its Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class WorkAreaModel {

    public void getLeftList(int page, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("time", Tool.getTime());
        params.put("sign", Tool.getSign(params));
        xutils.post("apisearch&act=production_goods", params, new Xutils.XCallBack() {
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

    /**
     * Mirrors getLeftList; only the action string differs.
     */
    public void getRightList(int page, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("time", Tool.getTime());
        params.put("sign", Tool.getSign(params));
        xutils.post("apisearch&act=store", params, new Xutils.XCallBack() {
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
