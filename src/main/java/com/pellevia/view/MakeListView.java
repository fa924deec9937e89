/*
 * Does not extend BaseMvpView; list and load-more share MakeListInfo, and each has its own no-data
 * callback.
 */
package com.pellevia.view;

import com.pellevia.bean.MakeListInfo;

public interface MakeListView{
    void onListSuccess(MakeListInfo info);
    void onLoadMoreSuccess(MakeListInfo info);
    void Error(String errMsg);
    void onNoData();
    void onNoLoadData();
}
