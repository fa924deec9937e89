// Stand-in for Baidu map SDK's OverlayOptions (not served by any registry): what is added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
