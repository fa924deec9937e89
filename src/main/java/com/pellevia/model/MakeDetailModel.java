/*
 * Handles requests for one date entry: fetching its details, adding a slot, posting a question,
 * and adding or cancelling it as a favorite. Each method puts the token, the ids or text, and time
 * into a TreeMap, signs it and POSTs to an apidate action. It then forwards the raw reply or error
 * message to the Callback. Every method addresses the entry by date_id except make, which sends
 * time_id and hour_id instead.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MakeDetailModel {
    public void cancelCollect(String token, String dateId, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        // time is put between token and date_id here, but the TreeMap sorts its keys, so the map
        // handed to getSign is the same as if time came last.
        map.put("time", Tool.getTime());
        map.put("date_id", dateId);
        map.put("sign", Tool.getSign(map));
        instance.post("apidate&act=cancel_collect", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public void make(String token, String timeId, String hourId, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("time", Tool.getTime());
        // time_id and hour_id are separate from time. time is the Tool.getTime value that every
        // request carries, while these two pick the slot.
        map.put("time_id", timeId);
        map.put("hour_id", hourId);
        map.put("sign", Tool.getSign(map));
        instance.post("apidate&act=date_add", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public void collect(String token, String dateId, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("date_id", dateId);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        // Favoriting here uses apidate's own add_collect and cancel_collect actions, not the
        // apifavorite actions used for goods and stores.
        instance.post("apidate&act=add_collect", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public void getMsg(String token, String dateId, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("date_id", dateId);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apidate&act=detail", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public void courseQa(String token, String dateId, String comment, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("date_id", dateId);
        // The question text is sent under comment here, whereas GoodsDetailModel.courseQa sends it
        // as content.
        map.put("comment", comment);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apidate&act=course_qa", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFail(msg);
            }
        });
    }
}
