/*
 * Shows one web page in a WebView inside an MVP activity whose AuctionAnnPresenter comes from a
 * loader factory. On the first onStart the page comes from the "url" extra when it has an http or
 * https scheme. With no "url" extra, the presenter is asked for the record under the "id" extra,
 * and getSuccess loads that record's h5 url. init sets up the WebView and installs webViewClient,
 * which sends some app schemes to outside activities and loads http(s) links in the same view.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellevia.R;
import com.pellevia.bean.AuctionAnnInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.AuctionAnnModel;
import com.pellevia.presenter.AuctionAnnPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.AuctionAnnView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class WebviewActivity extends BaseMvpActivity<AuctionAnnPresenter, AuctionAnnView> implements AuctionAnnView {
    @ViewInject(R.id.wv)
    WebView wv;
    private boolean isfirst = true;

    @Override
    public Loader<AuctionAnnPresenter> onCreateLoader(int id, Bundle args) {
        // The loader gets a factory rather than a presenter; each presenter the factory makes is
        // paired with a fresh AuctionAnnModel.
        return new PresenterLoder<AuctionAnnPresenter>(this, new PresenterFactory<AuctionAnnPresenter>() {
            @Override
            public AuctionAnnPresenter create() {
                return new AuctionAnnPresenter(new AuctionAnnModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page, from the url extra or the presenter fetch, loads only on the first onStart.
        if (isfirst) {
            isfirst = false;
            String url = getIntent().getStringExtra("url");
            LogUtil.e("---" + url);
            // A missing url extra means fetch by id. A url with another scheme, such as "tel:123",
            // loads nothing at all.
            if (url == null) {
                presenter.getMsg(getIntent().getStringExtra("id"));
            } else if (isWebUrl(url)) {
                wv.loadUrl(url);
            }
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void init() {
        super.init();
        // The title text comes from the "title" extra.
        initTitle(false, 0, getIntent().getStringExtra("title"), true, null);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        //允许访问内容提供者
        settings.setAllowContentAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 启用DOM存储
        settings.setDomStorageEnabled(true);

        //缓存
        //设置缓存大小
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        //设置缓存路径
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        // The app's own cache directory holds the 8 MiB (1024 * 1024 * 8 bytes) app cache set
        // above.
        settings.setAppCachePath(appCachePath);
        //允许访问文件
        settings.setAllowFileAccess(true);
        //开启缓存功能
        settings.setAppCacheEnabled(true);

        //设置是否由系统自动执行JavaScript中的window.open()打开窗口，默认为false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //优先使用缓存：
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
//LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
//LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
//LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        //启用数据库：
        settings.setDatabaseEnabled(true);

        // webViewClient is an instance field initializer, so it is already built when init reads
        // it here.
        wv.setWebViewClient(webViewClient);

        wv.setWebChromeClient(new WebChromeClient());
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false leaves a null url to the WebView's own handling.
            if (url == null) return false;
            try {
                // Prefixes are compared with case, so "TEL:" does not match. A match is handed to
                // any app that handles ACTION_VIEW for that uri.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")
                        || url.startsWith("mailto:") || url.startsWith("tel:")
                        || url.startsWith("dianping://")
                        || url.startsWith("baiduboxlite://") || url.startsWith("baiduboxapp://")
                ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebviewActivity.this.startActivity(intent);
                    return true;
                }
            } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                // Returns true even when no app took the intent, so the WebView does not try to
                // load the unknown scheme itself.
                return true;
            }
            // Any other non-http(s) scheme goes back to the WebView with false.
            if (!isWebUrl(url)) return false;
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    public void getSuccess(AuctionAnnInfo info) {
        // Presenter callback for the id fetch: the page url is read from data, then article, then
        // h5url.
        wv.loadUrl(info.getData().getArticle().getH5url());
    }

    @Override
    protected int getContentLayout() {
        // This layout supplies the R.id.wv view that @ViewInject puts into wv.
        return R.layout.auction_ann_layout;
    }
}
