/*
 * Its single callback, spelled Success, passes the result as a string.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface LoginView extends BaseMvpView{
    void Success(String result);
}
