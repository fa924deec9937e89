/*
 * A code request reports success with no data, or failure with a message; a password update
 * returns a message.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface ForgetPwdView extends BaseMvpView{
    void getCodeSuccess();
    void getCodeFail(String errMsg);
    void updatePwdSuccess(String msg);
}
