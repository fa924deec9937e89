/*
 * Checks that an ad banner and an announcement each open the web page screen with the right title
 * and URL. The ad test builds the web activity itself from the intent the idle area started,
 * checks that the view was stored in ad_views, and then cycles its lifecycle to show that a page
 * followed inside it is kept.
 */
package com.pellevia.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.jude.rollviewpager.RollPagerView;
import com.pellevia.R;
import com.pellevia.activity.AuctionAreaActivity;
import com.pellevia.activity.IdleAreaActivity;
import com.pellevia.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WebviewTest extends BrowseBase {

    @Test
    public void anAdLinkOpensItsWebPage() {
        IdleAreaActivity idle = start(IdleAreaActivity.class, null);
        see(3, () -> rows(idle.findViewById(R.id.lv)));
        // The ad is chosen through the roll pager's inner ViewPager, its first child; the ad_views
        // check below expects ad id 6 from this tap.
        ViewPager banner = (ViewPager) ((RollPagerView) idle.findViewById(R.id.rollpager)).getChildAt(0);
        banner.setCurrentItem(1);
        click(banner.getChildAt(0));
        // The activity is built through its own controller instead of follow, so the test keeps
        // the controller and can pause, stop, restart and resume it later.
        ActivityController<WebviewActivity> c = Robolectric.buildActivity(WebviewActivity.class, started(idle, WebviewActivity.class)).setup();
        WebviewActivity a = c.get();
        assertEquals("关于我们", text(a, R.id.base_title));
        WebView wv = a.findViewById(R.id.wv);
        assertEquals(server.baseUrl() + "article/4.html", shadowOf(wv).getLastLoadedUrl());
        see("[6]", () -> String.valueOf(column("ad_views", "ad_id")));
        // A link followed in the page is still shown after the user leaves and comes back.
        wv.loadUrl(server.baseUrl() + "article/5.html");
        c.pause().stop().restart().resume();
        assertEquals(server.baseUrl() + "article/5.html", shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void anAnnouncementLoadsItsArticlePage() {
        AuctionAreaActivity area = start(AuctionAreaActivity.class, null);
        // The announcement text comes from the server, so the tap waits until it is shown.
        waitUntil(() -> text(area, R.id.paimai_msg).contains("公告"));
        click(area.findViewById(R.id.paimai_msg));
        WebviewActivity a = follow(area, WebviewActivity.class);
        assertEquals("公告详情", text(a, R.id.base_title));
        see(server.baseUrl() + "article/5.html", () -> shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
