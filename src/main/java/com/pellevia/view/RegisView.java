/*
 * A code request reports success or a failure message; regisSuccess then passes a result string.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface RegisView extends BaseMvpView{
    void getCodeSucces();
    void getCodeFail(String msg);
    void regisSuccess(String result);
}
