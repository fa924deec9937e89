// Stand-in for Baidu map SDK's BaiduMap (not served by any registry): keeps the map status and overlays the app sets.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus mapStatus;
    private final List<OverlayOptions> overlays = new ArrayList<>();

    /** A plain view has nothing to animate: the status is set at once. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }
}
