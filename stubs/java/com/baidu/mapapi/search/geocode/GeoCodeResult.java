// Stand-in for Baidu search SDK's GeoCodeResult (not served by any registry): named by the listener; this stand-in does no forward geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
