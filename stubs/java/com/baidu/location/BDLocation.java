// Stand-in for Baidu location SDK's BDLocation (not served by any registry): a fix from Android's LocationManager, named by Android's Geocoder.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.search.core.PoiInfo;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String city;
    private String address;

    /** A null fix is the error type; a null place leaves city and address null. */
    BDLocation(Location fix, PoiInfo place) {
        if (fix != null) {
            locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
            latitude = fix.getLatitude();
            longitude = fix.getLongitude();
        }
        if (place != null) {
            city = place.city;
            address = place.address;
        }
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
