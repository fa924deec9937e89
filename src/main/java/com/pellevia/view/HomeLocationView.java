/*
 * Uses Baidu map types: a position arrives as a LatLng with city and address strings, and a POI
 * search result arrives as a PoiResult.
 */
package com.pellevia.view;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.pellevia.callback.BaseMvpView;

public interface HomeLocationView extends BaseMvpView{
    void getLocation(LatLng ll, String city, String address);
    void onPoiList(PoiResult result);
    /**
     * The parameter order differs from getLocation, because the LatLng comes last here.
     */
    void onSuccessSearch(String city, String address, LatLng latLng);
    void onSuccess(String msg);
}
