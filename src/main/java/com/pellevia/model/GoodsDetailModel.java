/*
 * Wraps the goods-detail requests: loading an item page by page, posting a question about it, and
 * adding it to or removing it from favorites. Each method fills a key-sorted TreeMap, adds time,
 * signs the map and POSTs it to a fixed action. It then relays the raw reply string or error
 * message to the given Callback. collect and cancelCollect send the same keys and differ only in
 * action, add versus drop.
 */
package com.pellevia.model;

import android.text.TextUtils;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class GoodsDetailModel {
    public void courseQa(String token, String id, String content, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("content", content);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apigoods&act=qa", map, new Xutils.XCallBack() {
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

    public void getGoods(String id, String token,int page, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", id);
        // token is optional here. When it is null or empty the key is left out entirely, so the
        // request carries no token, and the sign covers only the keys that are present.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        // page is sent as its decimal text, so page 2 goes out as "2".
        map.put("page", page + "");
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apigoods", map, new Xutils.XCallBack() {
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

    //取消收藏
    public void cancelCollect(String token, String itemId, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("item_id", itemId);
        // type fixes the favorite kind to goods. MyAttentionModel.cancel posts to this same drop
        // action with type store.
        map.put("type", "goods");
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apifavorite&act=drop", map, new Xutils.XCallBack() {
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

    //收藏
    public void collect(String token, String itemId, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("item_id", itemId);
        map.put("type", "goods");
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        // Posts to the add action. The matching removal is built by cancelCollect, which has the
        // same keys.
        instance.post("apifavorite&act=add", map, new Xutils.XCallBack() {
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
