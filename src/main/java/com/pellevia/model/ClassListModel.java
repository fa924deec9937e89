/*
 * Fetches one page of items in a category from the search service, signing cate_id, page and time
 * before posting and forwarding the raw result.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

/**
 * 查看分类列表接口
 */

public class ClassListModel {
    public void productionList(String codeId, int page, final Callback callback){
        Xutils x= Xutils.getInstance();
        TreeMap map=new TreeMap();
        map.put("cate_id",codeId);
        // Page goes out as a string, so 1 becomes "1"; cate_id is put even if it is null.
        map.put("page",page+"");
        map.put("time",Tool.getTime());
        map.put("sign",Tool.getSign(map));
        x.post("apisearch&act=production_list",map, new Xutils.XCallBack() {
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
