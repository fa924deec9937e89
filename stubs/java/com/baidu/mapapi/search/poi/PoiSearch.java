// Stand-in for Baidu search SDK's PoiSearch (not served by any registry): place search in a city through Android's Geocoder.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.baidu.mapapi.AndroidGeocoding;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PoiSearch {
    private static final int PAGE_SIZE = 10;
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns void here, unlike the Baidu SDK's boolean.
     */
    public void searchInCity(final PoiCitySearchOption option) {
        new AndroidGeocoding.Lookup() {
            @Override
            protected List<Address> ask(Geocoder geocoder) throws IOException {
                List<Address> found = byName(geocoder, option.city + " " + option.keyword, (option.pageNum + 1) * PAGE_SIZE);
                if (found == null) {
                    return null;
                }
                // Android's Geocoder has no paging, unlike Baidu's search, so pages of ten are cut
                // here: pageNum 2 asks for 30 places and keeps index 20 on; with 20 or fewer found
                // the list is empty and gives RESULT_NOT_FOUND.
                return found.subList(Math.min(found.size(), option.pageNum * PAGE_SIZE), found.size());
            }

            @Override
            protected void onPostExecute(List<PoiInfo> places) {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(places));
                }
            }
        }.execute();
    }

    /** From API 33 the name search is asked through its listener form (the one Robolectric's ShadowGeocoder answers) and awaited. */
    private static List<Address> byName(Geocoder geocoder, String name, int max) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            return geocoder.getFromLocationName(name, max);
        }
        final BlockingQueue<List<Address>> answer = new ArrayBlockingQueue<>(1);
        geocoder.getFromLocationName(name, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                answer.add(addresses);
            }

            @Override
            public void onError(String message) {
                answer.add(Collections.<Address>emptyList());
            }
        });
        try {
            return answer.take();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Results that arrive later are dropped. */
    public void destroy() {
        listener = null;
    }
}
