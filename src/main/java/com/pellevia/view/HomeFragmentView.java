/*
 * Does not extend BaseMvpView; refresh and load both carry HomeListInfo, and its error callback is
 * spelled Error.
 */
package com.pellevia.view;

import com.pellevia.bean.HomeListInfo;
import com.pellevia.bean.HomeMsgInfo;

public interface HomeFragmentView{
    void onRefreshSuccess(HomeListInfo info);
    void getMsg(HomeMsgInfo info);
    void onLoadSuccess(HomeListInfo info);
    void onNodata();
    void Error(String errMsg);
}
