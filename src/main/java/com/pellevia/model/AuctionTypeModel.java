/*
 * Fetches the list of auction categories. The request carries only a time value and the sign
 * derived from it, and the result string is passed through to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 获取商品拍卖分类
 * */

public class AuctionTypeModel {
    public void getType( final Callback callback){
        Xutils mxution= Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("time", Tool.getTime());
        // Nothing but time is in the map here, so the sign depends on the time value alone.
        map.put("sign",Tool.getSign(map));
        mxution.post("apipaimai&act=paimaicate", map, new Xutils.XCallBack() {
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
