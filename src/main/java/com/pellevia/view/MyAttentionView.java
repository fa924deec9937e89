/*
 * Two lists share this view: the left and right lists each have first and load callbacks with
 * their own info types, while the no-data, error and cancel callbacks are shared.
 */
package com.pellevia.view;

import com.pellevia.bean.MyAttentionLeftInfo;
import com.pellevia.bean.MyAttentionRightInfo;
import com.pellevia.callback.BaseMvpView;

public interface MyAttentionView extends BaseMvpView{
    void getError(String msg);
    void getLeftList(MyAttentionLeftInfo info);
    void getLeftLoad(MyAttentionLeftInfo info);
    /**
     * It takes no argument naming a side, so the implementation has to track which list was
     * fetched.
     */
    void getListNodata();
    void getLoadNodata();
    void getRightList(MyAttentionRightInfo info);
    void getRightLoad(MyAttentionRightInfo info);
    void cacelSuccess(String msg);
}
