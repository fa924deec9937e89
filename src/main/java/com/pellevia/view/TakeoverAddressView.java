/*
 * Passes the view an AddListInfo, a default success with no argument, an error message, or a
 * no-data signal.
 */
package com.pellevia.view;

import com.pellevia.bean.AddListInfo;
import com.pellevia.callback.BaseMvpView;

public interface TakeoverAddressView extends BaseMvpView{
    void onSuccess(AddListInfo info);
    void onDefaultSuccess();
    void onError(String msg);
    void onNoData();
}
