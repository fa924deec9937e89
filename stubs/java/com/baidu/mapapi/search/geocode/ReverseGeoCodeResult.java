// Stand-in for Baidu search SDK's ReverseGeoCodeResult (not served by any registry): the places at a point, from Android's Geocoder.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> pois;

    ReverseGeoCodeResult(List<PoiInfo> pois) {
        this.pois = pois;
        if (pois.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<PoiInfo> getPoiList() {
        return pois;
    }
}
