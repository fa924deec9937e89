/*
 * Receives an MsgPerfectInfo, reports a submit message, and passes a gender value as a string.
 */
package com.pellevia.view;

import com.pellevia.bean.MsgPerfectInfo;
import com.pellevia.callback.BaseMvpView;

public interface MsgPerfectView extends BaseMvpView{
    void onGetSuccess(MsgPerfectInfo info);
    void sumitSuccess(String msg);
    void getGender(String gender);
}
