// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): pull-to-refresh handed on to the support
// SwipeRefreshLayout; load-more fires when the content child is scrolled to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Named in full: SwipeRefreshLayout's own OnRefreshListener would shadow the import.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean loading;
    /** Whether the content was at its end at the last check; load-more fires on arriving there. */
    private boolean atEnd;

    private final Runnable callRefresh = new Runnable() {
        @Override
        public void run() {
            if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
        }
    };
    private final Runnable endLoad = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };
    private final Watcher watcher = new Watcher();
    /** SwipeRefreshLayout's spinner, its only child at construction; every other child is content. */
    private final View spinner;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = getChildAt(0);
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                callRefresh.run();
            }
        });
    }

    /** The spinner is always SwipeRefreshLayout's material one. */
    public void setRefreshHeader(RefreshHeader header) {
    }

    /** SwipeRefreshLayout never moves the content, which is what every caller asks for. */
    public void setEnableHeaderTranslationContent(boolean enable) {
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * Shows the spinner at once and calls the refresh listener from the message queue, after the
     * caller's lifecycle step has finished (callers start it from onCreate/onStart, before or while
     * the presenter is delivered). While a refresh is still running it does nothing and returns false.
     */
    public boolean autoRefresh() {
        if (isRefreshing()) return false;
        setRefreshing(true);
        post(callRefresh);
        return true;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        loading = false;
    }

    public void finishLoadmore(int delayed) {
        postDelayed(endLoad, delayed);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(watcher);
        getViewTreeObserver().addOnScrollChangedListener(watcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        getViewTreeObserver().removeOnScrollChangedListener(watcher);
        super.onDetachedFromWindow();
    }

    /** Checks the content after every layout and scroll in the window. */
    private class Watcher implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
        @Override
        public void onGlobalLayout() {
            check();
        }

        @Override
        public void onScrollChanged() {
            check();
        }

        private void check() {
            View content = getChildAt(0) == spinner ? getChildAt(1) : getChildAt(0);
            boolean end = content.canScrollVertically(-1) && !content.canScrollVertically(1);
            if (end && !atEnd && enableLoadmore && loadmoreListener != null && !loading && !isRefreshing()) {
                loading = true;
                loadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
            atEnd = end;
        }
    }
}
