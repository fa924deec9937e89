/*
 * Declares no methods; every member it has comes from BaseMvpView.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface MyReleaseView extends BaseMvpView{
}
