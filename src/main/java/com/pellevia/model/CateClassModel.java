/*
 * Loads category lists in two forms: the auction categories from the paimaicate action, and the
 * categories of a given type from the search service. Both sign a map holding time plus any type,
 * post it and forward the raw result to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 分类获取接口
 */
public class CateClassModel {

    /**
     * Takes a parameter, so it overloads rather than overrides Object.getClass(); its request
     * matches AuctionTypeModel.getType.
     */
    public void getClass(final Callback callback) {
        Xutils mxutils = Xutils.getInstance();
        TreeMap map = new TreeMap();

        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        mxutils.post("apipaimai&act=paimaicate", map, new Xutils.XCallBack() {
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
    public void getClass(String code,final Callback callback) {
        Xutils xutils=Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("time",Tool.getTime());
        // code selects which category set is returned; ClassModel sends the fixed value
        // "production" to this same action.
        map.put("type",code);
        map.put("sign",Tool.getSign(map));
        xutils.post("apisearch&act=get_categories",map, new Xutils.XCallBack() {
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
