/*
 * Lists items for a tab and page and deletes one by id, each through a signed POST under
 * apiseller_paimai. Both pass the raw reply or error text to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class MyAuctionModel {
    public void getList(String tabType, String token, int page, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", page + "");
        // tab_type is sent exactly as given and selects which tab's items come back. page is sent
        // as text.
        map.put("tab_type", tabType);
        map.put("token", token);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        instance.post("apiseller_paimai", map, new Xutils.XCallBack() {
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

    public void del(String id, String token, Callback callback) {
        Xutils instance = Xutils.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        // Deletion goes to the drop action of the same endpoint, and only id, token and time are
        // signed.
        instance.post("apiseller_paimai&act=drop", map, new Xutils.XCallBack() {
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
