/*
 * Loads one page of the auction list, optionally narrowed by tab type and category, and forwards
 * the server's raw reply to the Callback.
 */
package com.pellevia.model;

import android.text.TextUtils;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class AuctionListModel {
    /**
     * tab_type and cate_id are put only when non-empty.
     */
    public void getList(int page,String tabType,String cateId, final Callback callback) {
        Xutils xutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("page",page+"");
        map.put("time",Tool.getTime());
        if (!TextUtils.isEmpty(tabType))
        map.put("tab_type",tabType);
        if (!TextUtils.isEmpty(cateId))
            map.put("cate_id",cateId);
        // Because empty filters are skipped, the signed set varies. Page 2 with tab type "" and
        // category "5" gives cate_id, page and time, in that sorted order, before sign is added.
        map.put("sign",Tool.getSign(map));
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
}
