/*
 * Makes the calls behind the auction detail screen: loading an item, posting content, placing a
 * bid, and adding the item to or removing it from favourites. courseQa, sendPrnce and getGoods all
 * post to the same apipaimai detail action and differ only in whether content or price is
 * included, so the server tells them apart by those fields. The two favourite calls share their
 * parameters and differ only in the add or drop action. Each method signs its map after all other
 * entries and forwards the raw response to its Callback.
 */
package com.pellevia.model;

import android.text.TextUtils;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 拍卖详情接口
 * */

public class AuctionDetailModel {

    /**
     * The cotent argument goes out under the key "content"; a token is always put here, unlike in
     * getGoods.
     */
    public void courseQa(String token,String id ,String cotent,final Callback callback){
        Xutils mXution= Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("token",token);
        map.put("id",id);
        map.put("content",cotent);
        map.put("time",Tool.getTime());

        map.put("sign", Tool.getSign(map));
        mXution.post("apipaimai&act=detail", map, new Xutils.XCallBack() {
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
     * Places a bid; the price string is sent as given, so any formatting must be done by the
     * caller.
     */
    public void sendPrnce(String token,String id,String price,final Callback callback){
        Xutils mxution=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("token",token);
        map.put("id",id);
        // Concatenating with "" leaves a String unchanged, but turns a null price into the text
        // "null".
        map.put("price",price+"");
        map.put("time",Tool.getTime());

        map.put("sign", Tool.getSign(map));
    mxution.post("apipaimai&act=detail", map, new Xutils.XCallBack() {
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
    public void getGoods(String id, String token, int page,final Callback callback) {
        Xutils mXution= Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("id",id);
        // The token is optional so the detail can load without a login; when it is empty, it is
        // left out of both the request and the sign.
        if(!TextUtils.isEmpty(token)){
            map.put("token",token);
        }
        map.put("time",Tool.getTime());


        map.put("sign", Tool.getSign(map));
        mXution.post("apipaimai&act=detail", map, new Xutils.XCallBack() {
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
     * Removes the auction from favourites, with codeId sent as item_id.
     */
    public void cancelCollect( String token, String codeId, final Callback callback){
        Xutils mxutiler=Xutils.getInstance();

        TreeMap map=new TreeMap();
        map.put("token",token);
        map.put("item_id",codeId);
        // The type value tells the favourites endpoint that the item is an auction; collect sends
        // the same value, so the two calls must stay in step.
        map.put("type","paimai");
        map.put("time",Tool.getTime());
        map.put("sign", Tool.getSign(map));
        mxutiler.post("apifavorite&act=drop", map, new Xutils.XCallBack() {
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

    public void collect(String token ,String codeId , final Callback callback){
        Xutils mxutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("token",token);
        map.put("item_id",codeId);
        map.put("type","paimai");
        map.put("time",Tool.getTime());
        map.put("sign", Tool.getSign(map));
        mxutils.post("apifavorite&act=add", map, new Xutils.XCallBack() {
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
