// Stand-in for Baidu search SDK's OnGetGeoCoderResultListener (not served by any registry); called on the main thread.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
