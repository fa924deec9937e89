/*
 * Sends the signed auction requests used on the detail screen: posting a question, loading the
 * detail page, and adding or removing a collection entry. Each method fills a TreeMap with its
 * fields, adds "time" from Tool.getTime, then adds "sign" from Tool.getSign over the map as it
 * stands. It posts the map through the shared Xutils instance to an "apijob" action. Responses and
 * errors go to the caller's Callback as raw, unparsed strings.
 */
package com.pellevia.model;

import android.text.TextUtils;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class TeacherDetailModel {

    public void courseQa(String token, String id, String comment, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token",token);
        params.put("id",id);
        params.put("comment",comment);
        params.put("time", Tool.getTime());
        // sign is computed before it is put, so the map given to getSign holds token, id, comment
        // and time but no sign entry; a field added after this line takes no part in that
        // computation.
        params.put("sign", Tool.getSign(params));
        xutils.post("apijob&act=course_qa", params, new Xutils.XCallBack() {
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

    public void getGoods(String id, String token, final int page, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id",id);
        // token is optional here: a null or empty token is left out of the map, so it also plays
        // no part in the sign.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // page is sent as its decimal string, so 2 becomes "2".
        params.put("page", "" + page);
        params.put("time", Tool.getTime());
        params.put("sign", Tool.getSign(params));
        xutils.post("apijob&act=view", params, new Xutils.XCallBack() {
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

    public void cancelCollect(String token, String id, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("time", Tool.getTime());
        params.put("sign", Tool.getSign(params));
        xutils.post("apijob&act=cancel_collect", params, new Xutils.XCallBack() {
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
     * collect sends exactly the same fields as cancelCollect; only the action name differs.
     */
    public void collect(String token, String id, final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("time", Tool.getTime());
        params.put("sign", Tool.getSign(params));
        xutils.post("apijob&act=add_collect", params, new Xutils.XCallBack() {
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
