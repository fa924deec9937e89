/*
 * One onSuccess callback that passes back a message string.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface UpdatePwdView extends BaseMvpView{
    void onSuccess(String msg);
}
