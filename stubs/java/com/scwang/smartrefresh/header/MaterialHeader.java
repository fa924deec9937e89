// Stand-in for SmartRefreshLayout 1.0.x's MaterialHeader (not served by any registry): SwipeRefreshLayout's own
// spinner is the material header, so this only names it.
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader implements RefreshHeader {
    public MaterialHeader(Context context) {
    }
}
