// Stand-in for RollViewPager's HintView (com.jude.rollviewpager, not served by any registry): the page
// indicator strip RollPagerView shows at its bottom.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class HintView extends LinearLayout {
    public HintView(Context context) {
        super(context);
    }

    public abstract void initView(int length);

    public abstract void setCurrent(int current);
}
