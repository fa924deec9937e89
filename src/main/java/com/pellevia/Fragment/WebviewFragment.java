/*
 * Shows an HTML detail text taken from a MakeDetailInfo inside a WebView. The constructor stores
 * the data, initView configures the WebView, and initData loads the HTML string directly instead
 * of a URL. initData reads the view set up in initView, so it must run after it.
 */
package com.pellevia.Fragment;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellevia.R;
import com.pellevia.bean.MakeDetailInfo;

/**
 * Lint's ValidFragment check is silenced because the fragment takes its data through a constructor
 * with arguments.
 */
@SuppressLint("ValidFragment")
public class WebviewFragment extends BaseFragment {
    private MakeDetailInfo info;
    private WebView wv;
    private int positon;

    public WebviewFragment(MakeDetailInfo info, int position) {
        this.info = info;
        this.positon = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    protected void initView() {
        wv = findView(R.id.tv);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 缓存最多可以有8M
        webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        // Cached content is used whenever present, even if expired; the network is used only on a
        // cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initData() {
        // With a null base URL the page gets about:blank as its base, so relative URLs inside the
        // HTML have no server to resolve against.
        wv.loadDataWithBaseURL(null,info.getData().getMedium().getDate_detail(),
                "text/html", "utf-8", null);
    }
}
