// Stand-in for Baidu search SDK's PoiIndoorResult (not served by any registry): named by the listener; this stand-in does no indoor search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
