// Stand-in for Baidu map SDK's BitmapDescriptor (not served by any registry): names the drawable a marker shows.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
