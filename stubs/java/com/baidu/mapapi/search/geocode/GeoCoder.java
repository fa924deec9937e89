// Stand-in for Baidu search SDK's GeoCoder (not served by any registry): reverse geocoding through Android's Geocoder.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.mapapi.AndroidGeocoding;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns void here, unlike the Baidu SDK, whose reverseGeoCode returns a boolean telling
     * whether the request went out.
     */
    public void reverseGeoCode(final ReverseGeoCodeOption option) {
        new AndroidGeocoding.Lookup() {
            @Override
            protected List<Address> ask(Geocoder geocoder) throws IOException {
                return geocoder.getFromLocation(option.location.latitude, option.location.longitude, 10);
            }

            @Override
            protected void onPostExecute(List<PoiInfo> places) {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(places));
                }
            }
        }.execute();
    }

    /** Results that arrive later are dropped. */
    public void destroy() {
        listener = null;
    }
}
