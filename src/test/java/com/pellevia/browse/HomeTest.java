/*
 * Tests the home screen's goods feed with its banner and ad strip, paging, pull to refresh and
 * category switching. Ad taps are recorded as ad_views rows. The tests also cover a failed
 * refresh, the unread message badge and the location line. feedLocation() sets the next location
 * fix and the Geocoder's answer, and must run before the activity starts. The last test drives the
 * lifecycle through an ActivityController so the location is looked up again on restart.
 */
package com.pellevia.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jude.rollviewpager.RollPagerView;
import com.pellevia.R;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.TeacherDetailActivity;
import com.pellevia.application.User;
import com.pellevia.server.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

public class HomeTest extends BrowseBase {

    @Test
    public void homeFeedShowsBannersAdStripAndPagedGoodsAndReportsAdTaps() {
        MainActivity a = start(MainActivity.class, null);
        ListView lv = a.findViewById(R.id.home_lv);
        // rows() leaves out list headers: the first page has ten goods, and the load-more at the
        // end adds two.
        see(10, () -> rows(lv));
        ViewPager pager = (ViewPager) ((RollPagerView) a.findViewById(R.id.rollpagerview)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, count(a.findViewById(R.id.viewpager)));

        lv.setSelection(rows(lv));
        see(12, () -> rows(lv));
        lv.setSelection(0); // pulled from the top
        ((SmartRefreshLayout) a.findViewById(R.id.home_smart)).autoRefresh();
        // A refresh reloads only the first page, dropping the two goods added by paging.
        see(10, () -> rows(lv));
        // The right tab asks for cate_id=2 from page 1 and shows its eight goods.
        click(a.findViewById(R.id.main_llt_right));
        see(8, () -> rows(lv));
        assertTrue(last("apidefault").startsWith("{cate_id=2, page=1,"));

        click(pager.getChildAt(0));
        assertEquals("101", started(a, GoodsDetailActivity.class).getStringExtra("id"));
        // Each ad tap appends one ad_views row in order: the banner slide gives ad 1, then the
        // centre ad gives 4.
        see("[1]", () -> String.valueOf(column("ad_views", "ad_id")));
        click(a.findViewById(R.id.home_center));
        assertEquals("1", started(a, TeacherDetailActivity.class).getStringExtra("id"));
        see("[1, 4]", () -> String.valueOf(column("ad_views", "ad_id")));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        // Every home feed request fails, so the first load's error toast appears and the refresh
        // layout must stop its spinner.
        server.on("apidefault", r -> StubServer.fail(1, "服务器繁忙"));
        MainActivity a = start(MainActivity.class, null);
        waitToast("服务器繁忙");
        assertFalse(((SmartRefreshLayout) a.findViewById(R.id.home_smart)).isRefreshing());
    }

    @Test
    public void unreadMessageCountShowsWhenLoggedIn() throws Exception {
        String token = login();
        post("apimessage&act=systempm", "token", token, "type", "systempm", "page", "1");
        MainActivity a = start(MainActivity.class, null);
        see("3", () -> text(a, R.id.top_msg_tv));
    }

    /** The next location fix is at Guangzhou; the Geocoder names the given city, or nothing when city is null. */
    static void feedLocation(String city) {
        fixAt(23.1291, 113.2644);
        Address place = new Address(Locale.CHINA);
        place.setLocality(city);
        if (city == null) geocoderFinds(); else geocoderFinds(place);
    }

    @Test
    public void cityFromTheLocationShowsAndLatLonAreKept() {
        feedLocation("广州市");
        MainActivity a = start(MainActivity.class, null);
        see("广州市", () -> text(a, R.id.home_location));
        // The fix is stored as "lat,lng" with its exact values.
        assertEquals("23.1291,113.2644", User.getLocation(a));
    }

    @Test
    public void aFixWithoutAPlaceShowsLocationFailedAndIsRetriedOnReturn() {
        feedLocation(null);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        see("定位失败", () -> text(c.get(), R.id.home_location));
        // After a stop, a restart with a Geocoder that now names the city replaces "定位失败", so a
        // failed lookup is tried again on return.
        c.pause().stop();
        feedLocation("广州市");
        c.restart().start().resume();
        see("广州市", () -> text(c.get(), R.id.home_location));
    }
}
