/*
 * Adds three success callbacks to BaseMvpView; only onGetCitySuccess carries a payload, a
 * CityInfo.
 */
package com.pellevia.view;

import com.pellevia.bean.CityInfo;
import com.pellevia.callback.BaseMvpView;

public interface AddAddressView extends BaseMvpView{
    void onUpdateSuccess();
    void onAddressSuccess();
    void onGetCitySuccess(CityInfo info);
}
