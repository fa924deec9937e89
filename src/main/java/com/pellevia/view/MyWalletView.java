/*
 * A single success callback that passes a MyWallInfo to the view.
 */
package com.pellevia.view;

import com.pellevia.bean.MyWallInfo;
import com.pellevia.callback.BaseMvpView;

public interface MyWalletView extends BaseMvpView{
    void onSuccess(MyWallInfo info);
}
