/*
 * Splits results into a first list, a load-more list, a failure message, and a separate no-data
 * callback for each kind of fetch.
 */
package com.pellevia.view;

import com.pellevia.bean.ClassListInfo;
import com.pellevia.callback.BaseMvpView;

public interface ClassListView extends BaseMvpView{
    void onListSuccess(ClassListInfo info);
    void onLoadMoreSuccess(ClassListInfo info);
    void onFail(String msg);
    void onNoData();
    void onNoLoadData();
}
