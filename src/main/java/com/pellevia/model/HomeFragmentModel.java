/*
 * Loads the home feed for a page and category, checks for new messages for a token, and reports an
 * ad view by id. Each call signs a TreeMap of its fields plus time and forwards the raw reply or
 * error text to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class HomeFragmentModel {
    public void getHomeData(int page, String cateId, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        // Put order does not change the TreeMap, which keeps its keys sorted, but every field must
        // be in before sign is computed.
        map.put("time", Tool.getTime());
        map.put("page", page + "");
        // Unlike IdleAreaModel.getList, cate_id is put even when cateId is null or empty.
        map.put("cate_id", cateId);
        map.put("sign", Tool.getSign(map));
        instance.post("apidefault", map, new Xutils.XCallBack() {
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

    public void newMsg(String token, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", Tool.getTime());
        map.put("token", token);
        map.put("sign", Tool.getSign(map));
        instance.post("apimessage&act=new_msg", map, new Xutils.XCallBack() {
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
        // Same request as IdleAreaModel.statistical: the ad_view report carries only ad_id and
        // time, with no token.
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
