/*
 * Supplies the requests behind an idle-goods listing: the region list, categories of type unused,
 * an order_unused lookup, the filtered listing itself and an ad-view report. getRegion and
 * getUnued send only time and sign. getList builds its query from whichever filters are non-empty.
 * Every method forwards the raw reply or error string to the Callback unchanged.
 */
package com.pellevia.model;

import android.text.TextUtils;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class IdleAreaModel {
    public void getRegion(Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        // Only time and sign are sent, and no token is needed for the region list.
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apicommon&act=getregion", map, new Xutils.XCallBack() {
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

    public void getCategories(Callback callback){
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        // type is fixed to unused, which selects the category set requested here.
        map.put("type", "unused");
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apisearch&act=get_categories", map, new Xutils.XCallBack() {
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

    public void getUnued(Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apidefault&act=order_unused", map, new Xutils.XCallBack() {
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

    public void getList(int page, String cateId, String lng, String lat, String regionId, String order, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", page + "");
        // Each filter is optional: a null or empty value leaves its key out of the map, so that
        // key is neither sent nor signed.
        if (!TextUtils.isEmpty(cateId)) {
            map.put("cate_id", cateId);
        }
        // Location is all or nothing. lng and lat are sent only when both are non-empty, so lng
        // "121.5" with an empty lat sends neither.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            map.put("lng", lng);
            map.put("lat", lat);
        }
        if (!TextUtils.isEmpty(regionId)) {
            map.put("region_id", regionId);
        }
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        // time and sign come after the filters so the signature is computed over the final set of
        // keys. With no filters set, the map holds just page and time when it is signed.
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apisearch&act=unused", map, new Xutils.XCallBack() {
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

    //广告统计
    public void statistical(String adId, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", Tool.getTime());
        map.put("ad_id", adId);
        map.put("sign", Tool.getSign(map));
        instance.post("apicommon&act=ad_view", map, new Xutils.XCallBack() {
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
