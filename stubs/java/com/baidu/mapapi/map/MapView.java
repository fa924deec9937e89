// Stand-in for Baidu map SDK's MapView (not served by any registry): a plain view whose BaiduMap records what would be drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.AndroidGeocoding;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AndroidGeocoding.init(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** A plain view runs nothing in the background, so there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
