/*
 * Declares nothing beyond BaseMvpView; it only gives the type its own name.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface MainView extends BaseMvpView{

}
