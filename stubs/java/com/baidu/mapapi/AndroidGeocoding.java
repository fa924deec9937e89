// Stand-in helper for the Baidu map/location SDK (not served by any registry): the Context and the Android Geocoder its stand-ins share.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * GeoCoder.newInstance() and PoiSearch.newInstance() take no Context, so the MapView and LocationClient
 * constructors hand theirs to init. Tests feed place results with shadowOf(AndroidGeocoding.geocoder()).
 */
public final class AndroidGeocoding {
    private static Context context;
    private static Geocoder geocoder;

    private AndroidGeocoding() {
    }

    /** Called by the MapView and LocationClient constructors; a new application (a new test) gets a new Geocoder. */
    public static synchronized void init(Context c) {
        Context app = c.getApplicationContext();
        if (app != context) {
            context = app;
            geocoder = null;
        }
    }

    public static synchronized Geocoder geocoder() {
        if (geocoder == null) {
            geocoder = new Geocoder(context);
        }
        return geocoder;
    }

    /** Asks the Geocoder off the main thread; onPostExecute gets the places found (none on an I/O error) on the main thread. */
    public abstract static class Lookup extends AsyncTask<Void, Void, List<PoiInfo>> {
        protected abstract List<Address> ask(Geocoder geocoder) throws IOException;

        @Override
        protected List<PoiInfo> doInBackground(Void... none) {
            List<PoiInfo> places = new ArrayList<>();
            try {
                List<Address> found = ask(geocoder());
                if (found != null) {
                    for (Address a : found) {
                        PoiInfo place = new PoiInfo();
                        place.name = a.getFeatureName();
                        place.address = a.getAddressLine(0);
                        place.city = a.getLocality();
                        if (a.hasLatitude() && a.hasLongitude()) {
                            place.location = new LatLng(a.getLatitude(), a.getLongitude());
                        }
                        places.add(place);
                    }
                }
            } catch (IOException e) {
                Log.w("AndroidGeocoding", e);
            }
            return places;
        }
    }
}
