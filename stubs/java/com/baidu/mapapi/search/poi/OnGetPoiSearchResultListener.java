// Stand-in for Baidu search SDK's OnGetPoiSearchResultListener (not served by any registry); called on the main thread.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
