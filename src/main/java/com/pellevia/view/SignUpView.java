package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

/**
 * A single onSuccess callback that carries a message string.
 */
public interface SignUpView extends BaseMvpView{
    void onSuccess(String msg);

}
