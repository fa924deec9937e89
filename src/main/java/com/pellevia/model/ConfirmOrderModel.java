/*
 * Drives the ordering and payment requests: fetching order details before submit, submitting the
 * order, getting payment parameters for an existing order, and getting parameters for an amount
 * sent as cz_money. Every call sends the user's token and a time value, signs the map once every
 * other entry is in, and forwards the server's raw answer to the Callback.
 */
package com.pellevia.model;

import android.text.TextUtils;
import android.util.Log;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 下单流程
 * */

public class ConfirmOrderModel {
    /**
     * Either a spec id or an auction id identifies what is being ordered. Each is sent only when
     * non-empty, so the signed set changes with what the caller passes.
     */
    public void getMsg(String specId, String paimaiId,String token, final Callback callback){
        Xutils mxution=Xutils.getInstance();
        TreeMap map=new TreeMap();
        if(!TextUtils.isEmpty(specId))
        {
            map.put("spec_id",specId);
        }
        if(!TextUtils.isEmpty(paimaiId)){
            map.put("paimai_id",paimaiId);
        }

        map.put("token",token);
        map.put("time",Tool.getTime());
        map.put("sign", Tool.getSign(map));
        mxution.post("apiorder&act=order_ready", map, new Xutils.XCallBack() {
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
     * The payment code is the last parameter, after the callback, and goes out as payment_code
     * beside order_id.
     */
    public void price(String orderCode, String token, final Callback callback, String pay){
        Xutils mxution=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("order_id",orderCode);
        Log.i("M-TAG", "order_id:"+orderCode);
        map.put("payment_code",pay);
        Log.i("M-TAG", "payment_code:"+pay);
        map.put("token",token);
        map.put("time",Tool.getTime());
        Log.i("M-TAG", "time:"+map.get("time"));
        map.put("sign", Tool.getSign(map));
        Log.i("M-TAG", "sign:"+ Tool.getSign(map));
        mxution.post("apiepay&act=app_payment", map, new Xutils.XCallBack() {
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
     * paiPrice is sent as cz_money together with the payment code, with no order id, unlike in
     * price.
     */
    public void getAliInfo(String token, String payment, String paiPrice, final Callback callback){
        Xutils mxution=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("token",token);
        map.put("payment_code",payment);
        map.put("cz_money",paiPrice);
        map.put("time",Tool.getTime());
        map.put("sign", Tool.getSign(map));
        mxution.post("apiepay&act=app_czfs", map, new Xutils.XCallBack() {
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
     * specId is sent as spec_id, and addressCode as address_options.
     */
    public void commitOrder(String addressCode, String specId, String token, final Callback callback){
        Xutils mxution=Xutils.getInstance();
        TreeMap map=new TreeMap();
        // Unlike in getMsg, spec_id and address_options are put even when empty, so they are
        // always signed.
        map.put("token",token);
        map.put("address_options",addressCode);
        map.put("spec_id",specId);


        map.put("time",Tool.getTime());

        map.put("sign", Tool.getSign(map));
        mxution.post("apiorder&act=order_submit", map, new Xutils.XCallBack() {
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
