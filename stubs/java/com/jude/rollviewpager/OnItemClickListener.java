// Stand-in for RollViewPager's OnItemClickListener (com.jude.rollviewpager, not served by any registry).
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
