/*
 * Extends BaseMvpView over the same MyCollectLeftListInfo as MyCollectLeftFragmentView, with
 * getList and getLoad names and a no-data variant for each.
 */
package com.pellevia.view;

import com.pellevia.bean.MyCollectLeftListInfo;
import com.pellevia.callback.BaseMvpView;

public interface MyCollectView extends BaseMvpView{
    void getList(MyCollectLeftListInfo info);
    void getListNodata();
    void getLoad(MyCollectLeftListInfo info);
    void getLoadNodata();
    void getError(String msg);
}
