/*
 * Fetches one auction announcement article by id. The code goes out as article_id along with a
 * time value and a sign computed over those two entries, and the response or error string is
 * handed to the Callback as is.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 拍卖公告
 */

public class AuctionAnnModel {
    public void getMsg(String code,final Callback callback){
        Xutils xutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("article_id",code);
        map.put("time", Tool.getTime());
        // Added after both other entries so that getSign sees them.
        map.put("sign", Tool.getSign(map));

        xutils.post("apiarticle&act=view", map, new Xutils.XCallBack() {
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
