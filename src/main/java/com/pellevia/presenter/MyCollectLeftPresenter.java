/*
 * Fetches one page of a collection list with a token and type id, then routes the parsed result to
 * a fragment view by status and page number. It builds its own MyCollectModel and holds the view
 * directly, with no attach step. A loading indicator is shown before the request, and both
 * callbacks hide it before reporting.
 */
package com.pellevia.presenter;

import android.content.Context;

import com.pellevia.bean.MyCollectLeftListInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyCollectModel;
import com.pellevia.view.MyCollectLeftFragmentView;
import com.google.gson.Gson;

public class MyCollectLeftPresenter
{
    Context ctx;
    MyCollectLeftFragmentView view;
    MyCollectModel model = new MyCollectModel();

    public MyCollectLeftPresenter(Context ctx, MyCollectLeftFragmentView view) {
        this.view = view;
        this.ctx = ctx;
    }

    public void getList(String typeId, final int page, String token)
    {
        view.showLoding("Loading");
        model.getList(token, typeId, page, new Callback() {
            @Override
            public void onSuccess(String result) {
                view.hideLoding();
                MyCollectLeftListInfo leftListInfo = new Gson().fromJson(result, MyCollectLeftListInfo.class);
                // Status 0 is data: page 1 goes to onGetListSuccess and later pages to
                // onLoadListSuccess. Status 2 on page 1 calls onNoData, while on a later page its
                // message goes to showErr. Any other status only hides the loader.
                if (leftListInfo.getStatus() == 0)
                {
                    if (page == 1) {
                        view.onGetListSuccess(leftListInfo);
                    }else{
                        view.onLoadListSuccess(leftListInfo);
                    }
                }else if (leftListInfo.getStatus() == 2){
                    if (page == 1) {
                        view.onNoData();
                    }else {
                        view.showErr(leftListInfo.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                view.hideLoding();
                view.showErr(message);
            }
        });
    }
}
