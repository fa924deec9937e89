/*
 * Sends the requests for adding and editing a delivery address, and fetches the region tree used
 * to pick one. Each method fills a TreeMap with its parameters and a time value, then adds a sign
 * entry computed by Tool.getSign from those entries. It posts the map through the shared Xutils
 * instance and passes the raw response or error string to the caller's Callback unchanged.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 添加收货地址
 */

public class AddAddressModel {
    /**
     * Maps the arguments to the server's field names: people to consignee, regionId to region_id,
     * phone to phone_mob and isDefault to is_default, with the token identifying the logged-in
     * user.
     */
    public void AddAddress(String token, String people, String regionId, String phone, String isDefault,String address,final Callback callback){
        Xutils mxutils = Xutils.getInstance();
        // A TreeMap keeps its keys sorted, so the entries reach getSign in the same order whatever
        // order they were put in.
        TreeMap map = new TreeMap();
        map.put("token",token);
        map.put("time", Tool.getTime());
        map.put("consignee",people);
        map.put("region_id",regionId);
        map.put("address",address);
        map.put("phone_mob",phone);
        map.put("is_default",isDefault);

        // Sign is put last because getSign sees only what is already in the map; a parameter added
        // after this line would be sent but not covered.
        map.put("sign", Tool.getSign(map));
        mxutils.post("apimember&act=add_address", map, new Xutils.XCallBack() {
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
     * 修改收获地址
     *
     * @param isDefaule 是否默认地址
     * @param name      收货人
     * @param cid       地区id
     * @param addr      具体地址
     * @param phone     联系电话
     * @param mCallback
     */

    public void UpdateAddress(String token,String addressId, String cid, String isDefaule, String name, String phone, String addr, final Callback mCallback) {
        Xutils mxutils = Xutils.getInstance();
        TreeMap map = new TreeMap();
        // addr_id picks which saved address is edited, and the other fields use the same names as
        // add_address.
        map.put("addr_id",addressId);
        map.put("token",token);
        map.put("time", Tool.getTime());
        map.put("is_default", isDefaule);
        map.put("consignee", name);
        map.put("region_id", cid);
        map.put("address", addr);
        map.put("phone_mob", phone);

        map.put("sign", Tool.getSign(map));
        mxutils.post("apimember&act=edit_address", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                mCallback.onSuccess(result);
            }

            @Override
            public void onError(String result) {
                mCallback.onFail(result);
            }

        });
    }

    //获取城市tree
    public void getCity(final Callback callback){
        Xutils mxutils = Xutils.getInstance();
        TreeMap map = new TreeMap();
        map.put("time",Tool.getTime());
        // The region request sends no token, so the sign covers only the time entry.
        map.put("sign",Tool.getSign(map));
        mxutils.post("apicommon&act=getregion", map, new Xutils.XCallBack() {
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
