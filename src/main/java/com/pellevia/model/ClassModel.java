/*
 * Fetches the production categories from the search service. The type is fixed, so the signed map
 * always holds type and time before sign is added, and the reply goes straight to the Callback.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class ClassModel {
    public void getCategories(final Callback callback) {
        Xutils xutils = Xutils.getInstance();
        TreeMap map = new TreeMap();
        // Same action as CateClassModel.getClass(code), with this type passed in.
        map.put("type", "production");
        map.put("time", Tool.getTime());
        map.put("sign", Tool.getSign(map));
        xutils.post("apisearch&act=get_categories", map, new Xutils.XCallBack() {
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
