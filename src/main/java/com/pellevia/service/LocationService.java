package com.pellevia.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One shared Baidu location client for the screens that need a fix.
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption option;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * A new option applies from the next start, so a running client is stopped first.
     */
    public void setLocationOption(LocationClientOption option) {
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    /**
     * GPS on, and the address asked for, because the screens show the fix's city.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (option == null) {
            option = new LocationClientOption();
            option.setOpenGps(true);
            option.setIsNeedAddress(true);
        }
        return option;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
