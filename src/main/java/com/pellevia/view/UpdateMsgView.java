package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

/**
 * updateMsg pairs an int type (0 for the name, else the signature) with the new text.
 */
public interface UpdateMsgView extends BaseMvpView{
    void onSuccess();
    void updateMsg(int type, String msg);
    void getTakePhone();
    void getLocation();
}
