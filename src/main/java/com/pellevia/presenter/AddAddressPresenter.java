/*
 * Drives the add and edit address screen: it loads the city list, then creates or updates an
 * address through AddAddressModel. Each call shows a loading indicator and hides it in both
 * callbacks. It parses the response with Gson and treats status 0 as success. Any other status
 * shows the server's msg, and transport failures show the error text.
 */
package com.pellevia.presenter;

import com.pellevia.bean.CityInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.AddAddressModel;
import com.pellevia.view.AddAddressView;
import com.google.gson.Gson;

public class AddAddressPresenter extends BaseMvpPresenter<AddAddressView> {

    AddAddressModel model;

    public AddAddressPresenter(AddAddressModel model) {
        this.model = model;
    }

    public void getCity() {
        checkViewAttach();
        final AddAddressView mvpView = getMvpView();
        mvpView.showLoding("Loading...");

        model.getCity(new Callback() {
            @Override
            public void onSuccess(String results) {
                mvpView.hideLoding();
                // The whole CityInfo goes to the view on status 0, so the view gets every city
                // field the server returned.
                CityInfo cityInfo = new Gson().fromJson(results, CityInfo.class);
                if (cityInfo.getStatus() == 0) {
                    mvpView.onGetCitySuccess(cityInfo);
                } else {
                    mvpView.showErr(cityInfo.getMsg());
                }
            }

            @Override
            public void onFail(String errs) {
                // Loading is hidden on failure too, so the indicator never stays up after either
                // outcome.
                mvpView.hideLoding();
                mvpView.showErr(errs);
            }
        });
    }


    public void addAddress(String token, String name, String regionId,String phone, String isDefault,
                           String address) {
        // mvpView is captured once here, so the callbacks report to this view even if getMvpView
        // would later return another one.
        final AddAddressView mvpView = getMvpView();
        mvpView.showLoding("Loading...");

        // Arguments follow the model's order: region before phone, and address last.
        model.AddAddress(token, name, regionId, phone, isDefault,address, new Callback() {
            @Override
            public void onSuccess(String results) {
                mvpView.hideLoding();
                // Only status and msg are read; success carries no data beyond the
                // onAddressSuccess call.
                ResultInfo resultInfo = new Gson().fromJson(results, ResultInfo.class);
                if (resultInfo.getStatus() == 0) {
                    mvpView.onAddressSuccess();
                } else {
                    mvpView.showErr(resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String errs) {
                mvpView.hideLoding();
                mvpView.showErr(errs);
            }
        });
    }


    public void updateAddress(String token,String id, String regionId, String isDefault,String name, String phone,
                           String address) {
        final AddAddressView mvpView = getMvpView();
        mvpView.showLoding("Loading...");

        // id follows token and names the address being edited. The remaining arguments are in a
        // different order from addAddress.
        model.UpdateAddress(token,id, regionId, isDefault, name, phone,address, new Callback() {
            @Override
            public void onSuccess(String results) {
                mvpView.hideLoding();
                ResultInfo resultInfo = new Gson().fromJson(results, ResultInfo.class);
                if (resultInfo.getStatus() == 0) {
                    // An edit reports through onUpdateSuccess rather than onAddressSuccess, so the
                    // view receives a separate signal for an edit and for a new address.
                    mvpView.onUpdateSuccess();
                } else {
                    mvpView.showErr(resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String errs) {
                mvpView.hideLoding();
                mvpView.showErr(errs);
            }
        });
    }
}
