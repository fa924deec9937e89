// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (not served by any registry): the type setRefreshHeader takes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
