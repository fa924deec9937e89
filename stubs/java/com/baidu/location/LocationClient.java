// Stand-in for Baidu location SDK's LocationClient (not served by any registry): one fix per start() from Android's LocationManager, city and address from Android's Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.AndroidGeocoding;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * start() hands on the newest last known location of the providers in use; without one it asks each enabled
 * provider for a single update. No provider, or no location permission, gives a TypeServerError location.
 * Listeners are called on the main thread, and not after stop().
 */
public class LocationClient {
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener update = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            manager.removeUpdates(this);
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        AndroidGeocoding.init(context);
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        try {
            Location last = null;
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                deliver(last);
                return;
            }
            boolean asked = false;
            for (String provider : providers) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestSingleUpdate(provider, update, Looper.getMainLooper());
                    asked = true;
                }
            }
            if (!asked) {
                deliver(null);
            }
        } catch (SecurityException noPermission) {
            deliver(null);
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(update);
    }

    private void deliver(final Location fix) {
        new AndroidGeocoding.Lookup() {
            @Override
            protected List<Address> ask(Geocoder geocoder) throws IOException {
                return fix != null && option.isNeedAddress
                        ? geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1) : null;
            }

            @Override
            protected void onPostExecute(List<PoiInfo> places) {
                if (!started) {
                    return;
                }
                // Latitude and longitude go on as Android reports them, unconverted, unlike the
                // Baidu SDK, whose BDLocation is in its configured coordinate type (gcj02 unless
                // set otherwise).
                BDLocation location = new BDLocation(fix, places.isEmpty() ? null : places.get(0));
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        }.execute();
    }
}
