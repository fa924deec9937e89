/*
 * Paged callbacks over MyLazyInfo, with getError and cacelSuccess each passing a message string.
 */
package com.pellevia.view;

import com.pellevia.bean.MyLazyInfo;
import com.pellevia.callback.BaseMvpView;

public interface MyLazyView extends BaseMvpView{
    void getList(MyLazyInfo info);
    void getListNodata();
    void getLoad(MyLazyInfo info);
    void getLoadNodata();
    void getError(String msg);
    void cacelSuccess(String msg);
}
