/*
 * Adds no methods of its own beyond what BaseMvpView declares.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface BabyDetailsView extends BaseMvpView{
}
