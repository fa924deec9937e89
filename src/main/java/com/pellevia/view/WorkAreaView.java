/*
 * The left and right lists each have first and load callbacks with their own info types;
 * getNoData, getLoadNoData and getListError are shared by both lists.
 */
package com.pellevia.view;

import com.pellevia.bean.WorkAreaLeftInfo;
import com.pellevia.bean.WorkAreaRightInfo;
import com.pellevia.callback.BaseMvpView;

public interface WorkAreaView extends BaseMvpView{
    void getLeft(WorkAreaLeftInfo info);
    void getLeftLoad(WorkAreaLeftInfo info);
    void getNoData();
    void getLoadNoData();
    void getRight(WorkAreaRightInfo info);
    void getRightLoad(WorkAreaRightInfo info);
    void getListError(String msg);
}
