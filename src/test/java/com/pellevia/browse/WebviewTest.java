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

public class WebviewTest extends BrowseBase {

    @Test
    public void anAdLinkOpensItsWebPage() {
        IdleAreaActivity idle = start(IdleAreaActivity.class, null);
        see(3, () -> rows(idle.findViewById(R.id.lv)));
        ViewPager banner = (ViewPager) ((RollPagerView) idle.findViewById(R.id.rollpager)).getChildAt(0);
        banner.setCurrentItem(1);
        click(banner.getChildAt(0));
        WebviewActivity a = follow(idle, WebviewActivity.class);
        assertEquals("关于我们", text(a, R.id.base_title));
        assertEquals(server.baseUrl() + "article/4.html", shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl());
        see("[6]", () -> String.valueOf(column("ad_views", "ad_id")));
    }

    @Test
    public void anAnnouncementLoadsItsArticlePage() {
        AuctionAreaActivity area = start(AuctionAreaActivity.class, null);
        waitUntil(() -> text(area, R.id.paimai_msg).contains("公告"));
        click(area.findViewById(R.id.paimai_msg));
        WebviewActivity a = follow(area, WebviewActivity.class);
        assertEquals("公告详情", text(a, R.id.base_title));
        see(server.baseUrl() + "article/5.html", () -> shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
