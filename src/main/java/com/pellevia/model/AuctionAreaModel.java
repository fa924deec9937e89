/*
 * Makes requests for the auction zone: a paged list filtered by tab type, and a view count for an
 * advertisement. Both build a sorted parameter map, sign it with Tool.getSign once the other
 * entries are in, post it through Xutils and forward the raw result to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 拍卖专区
 */

public class AuctionAreaModel {
    public void getList(int page, String tabType , final Callback callback){
        Xutils xutils=Xutils.getInstance();

        TreeMap map=new TreeMap();
        // Page numbers travel as strings, so 2 becomes "2".
        map.put("page",page+"");
        // Put even when null or empty, unlike AuctionListModel, which skips an empty tab type when
        // hitting the same action.
        map.put("tab_type",tabType);
        map.put("time",Tool.getTime());
        map.put("sign", Tool.getSign(map));
        xutils.post("apipaimai",map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String result) {
                callback.onFail(result);
            }
        });

    }

    /**
     * 广告统计
     * @param ad_id
     * @param callback
     */
    public void statistical(String ad_id, final Callback callback){
        Xutils xutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("time",Tool.getTime());
        // Only the ad id and time are signed, and no token is sent.
        map.put("ad_id",ad_id);
        map.put("sign",Tool.getSign(map));
        xutils.post("apicommon&act=ad_view", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String result) {
                callback.onFail(result);
            }
        });
    }
}
