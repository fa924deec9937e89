/*
 * Loads one page of productions in a category by posting cate_id, page and time, signed, through
 * Xutils, with the result or error forwarded to the Callback. No token is sent.
 */
package com.pellevia.model;

import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.util.TreeMap;

public class ProductionListModel {
    public void getList(String cate_id,int page,final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("cate_id",cate_id);
        // page is sent as text, so 3 becomes "3".
        m.put("page",page+"");
        m.put("time", Tool.getTime());
        m.put("sign",Tool.getSign(m));
        x.post("apisearch&act=production_list", m, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                c.onSuccess(result);
            }

            @Override
            public void onError(String errMsg) {
                c.onFail(errMsg);
            }
        });
    }
}
