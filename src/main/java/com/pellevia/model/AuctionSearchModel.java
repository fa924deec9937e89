/*
 * Searches auctions by keyword one page at a time, posting page, time and keyword with a sign to
 * the same apipaimai list action that the other list models use.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 拍卖搜索
 */

public class AuctionSearchModel {
    public void getList(int page,String kw, final Callback callback){
        Xutils mxuti=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("page",page+"");
        map.put("time", Tool.getTime());
        map.put("keyword",kw);
        // Sign goes in last; the keyword is put even when empty, so it is always part of what
        // getSign sees.
        map.put("sign", Tool.getSign(map));

        mxuti.post("apipaimai",map, new Xutils.XCallBack() {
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
