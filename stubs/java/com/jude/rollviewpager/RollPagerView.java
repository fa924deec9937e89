// Stand-in for RollViewPager's RollPagerView (com.jude.rollviewpager, not served by any registry): a support
// ViewPager with a page indicator, timed auto-play and page clicks.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.HintView;

/**
 * Wraps a ViewPager with an optional bottom HintView kept in step on page selection. Auto-play
 * posts a runnable that advances one page, wrapping to the first, and re-posts itself every
 * playDelay ms until pause removes it; each page view the pager adds reports clicks as the current
 * item.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private HintView hintView;
    private int playDelay;
    private OnItemClickListener onItemClickListener;

    /** Moves to the next page, wrapping to the first, and schedules itself again. */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, playDelay);
        }
    };

    /** Set on every page view as the pager adds it; a click reports the page on show. */
    private final OnClickListener pageClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) onItemClickListener.onItemClick(pager.getCurrentItem());
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) hintView.setCurrent(position);
            }
        });
        pager.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.setOnClickListener(pageClick);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public void setHintView(HintView view) {
        if (hintView != null) removeView(hintView);
        hintView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (pager.getAdapter() != null) {
            view.initView(pager.getAdapter().getCount());
            view.setCurrent(pager.getCurrentItem());
        }
    }

    /** Starts auto-play: one page forward every delay ms. */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        resume();
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (hintView != null) hintView.initView(adapter.getCount());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void pause() {
        removeCallbacks(next);
    }

    public void resume() {
        removeCallbacks(next);
        if (playDelay > 0) postDelayed(next, playDelay);
    }
}
