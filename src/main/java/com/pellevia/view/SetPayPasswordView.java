/*
 * Declares no methods; everything it offers comes from BaseMvpView.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface SetPayPasswordView extends BaseMvpView{
}
