/*
 * getSuccess carries a message, while getTakePhone and getLocation take no arguments.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface SellWorkView extends BaseMvpView{
    void getSuccess(String msg);
    void getTakePhone();
    void getLocation();
}
