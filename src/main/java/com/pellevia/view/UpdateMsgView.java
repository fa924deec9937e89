package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

/**
 * updateMsg pairs an int position with the new text.
 */
public interface UpdateMsgView extends BaseMvpView{
    void onSuccess();
    void updateMsg(int pos, String msg);
    void getTakePhone();
    void getLocation();
}
