/*
 * Does not extend BaseMvpView and declares its own showLoding and hideLoding pair; a single
 * onNoData serves both kinds of fetch.
 */
package com.pellevia.view;

import com.pellevia.bean.MyCollectLeftListInfo;

public interface MyCollectLeftFragmentView {
    void onGetListSuccess(MyCollectLeftListInfo info);
    void onLoadListSuccess(MyCollectLeftListInfo info);
    void showErr(String errMsg);
    void onNoData();
    void showLoding(String msg);
    void hideLoding();
}
