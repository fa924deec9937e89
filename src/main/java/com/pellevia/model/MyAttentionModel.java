/*
 * Lists a token's favorites of a given type page by page and removes a followed store. Both
 * methods build a signed TreeMap and forward the raw reply or error message to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MyAttentionModel {
    public void getList(String token, String type, int page, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        // For listing, type comes from the caller, while cancel below fixes it to store.
        map.put("type", type);
        map.put("page", page + "");
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apifavorite&act=index", map, new Xutils.XCallBack() {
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

    //取消关注
    public void cancel(String token,String itemId,Callback callback){
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        // This is the same drop action as GoodsDetailModel.cancelCollect. Only type differs, store
        // here versus goods there, so item_id must refer to a store.
        map.put("type", "store");
        map.put("item_id", itemId);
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
}
