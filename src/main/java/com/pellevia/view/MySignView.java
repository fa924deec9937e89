/*
 * Declares no callbacks of its own beyond those of BaseMvpView.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface MySignView extends BaseMvpView{
}
