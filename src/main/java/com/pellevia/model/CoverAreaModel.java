/*
 * Supplies the filter lists and the search for the area screen. Regions, courses and age groups
 * are each fetched with only a signed time value, and a paged job list is filtered by order type,
 * region, course and age range. All four methods build a TreeMap, sign it with Tool.getSign after
 * the other entries, post to their action through Xutils and pass the raw result to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 选择地区接口
 */

public class CoverAreaModel {
    /**
     * Sends the same request as AddAddressModel.getCity, posting only time and sign to the region
     * action.
     */
    public void getCityList(final Callback callback){
        Xutils xutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("time",Tool.getTime());
        map.put("sign",Tool.getSign(map));
        xutils.post("apicommon&act=getregion", map, new Xutils.XCallBack() {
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
    public void getCourseList(final Callback callback){
        Xutils xutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("time",Tool.getTime());
        map.put("sign",Tool.getSign(map));
        xutils.post("apicommon&act=getCourses", map, new Xutils.XCallBack() {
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
    public void getAgeList(final Callback callback){
        Xutils xutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("time",Tool.getTime());
        map.put("sign",Tool.getSign(map));
        xutils.post("apicommon&act=getAgeGroup", map, new Xutils.XCallBack() {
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
     * Every filter is put even when null or empty, so each one is always part of the signed set.
     * The age bounds are passed as strings, such as "3" and "6".
     */
    public void getList(String order_type, String regionId,String courseTypeId,String ageBegin,String ageEnd,int page, final Callback callback){
        Xutils xutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("order_type",order_type);
        map.put("region_id",regionId);
        map.put("course_id",courseTypeId);
        map.put("age_begin",ageBegin);
        map.put("age_end",ageEnd);
        // Page is sent as a string, so 1 becomes "1".
        map.put("page",page+"");
        map.put("time",Tool.getTime());
        map.put("sign",Tool.getSign(map));
        xutils.post("apijob", map, new Xutils.XCallBack() {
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
