/*
 * Loads a paged list through MakeListModel and passes the parsed MakeListInfo to the view, keeping
 * first-page results apart from load-more pages. Unlike the other presenters here, it builds its
 * own model, keeps the view passed to its constructor and shows no loading indicator.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MakeListInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MakeListModel;
import com.pellevia.view.MakeListView;
import com.google.gson.Gson;

import org.xutils.common.util.LogUtil;

public class MakeListPresenter {
    MakeListModel model = new MakeListModel();
    MakeListView view;

    public MakeListPresenter(MakeListView view) {
        this.view = view;
    }

    /**
     * p == 1 is treated as a fresh list and any other p as load-more. Status 0 delivers data,
     * status 2 means no data, and any other status makes no view call.
     */
    public void getList(final int p) {
        model.getList(p, new Callback() {
            @Override
            public void onSuccess(String result) {
                MakeListInfo info = new Gson().fromJson(result, MakeListInfo.class);
                if (info.getStatus() == 0) {
                    if (p == 1) {
                        LogUtil.e(view + "---" + info);
                        view.onListSuccess(info);
                    } else {
                        view.onLoadMoreSuccess(info);
                    }
                } else if (info.getStatus() == 2) {
                    if (p == 1) {
                        view.onNoData();
                    } else {
                        view.onNoLoadData();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                view.Error(error);
            }
        });
    }
}
