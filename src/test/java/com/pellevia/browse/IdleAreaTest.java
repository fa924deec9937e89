/*
 * Tests the idle goods screen opened from the home shortcut. With a location stored, the first
 * request carries lat, lng and region 358. The region, category and sort drop-downs then narrow
 * and order the list, and a load-more at the end asks for page 2 and toasts. With no location
 * stored, lat and lng are left out of the request, and an empty category clears the list. open()
 * returns only after the three initial rows are shown.
 */
package com.pellevia.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.pellevia.R;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.IdleAreaActivity;
import com.pellevia.activity.MainActivity;

import org.junit.Test;

public class IdleAreaTest extends BrowseBase {

    IdleAreaActivity open(MainActivity home) {
        click(home.findViewById(R.id.home_llt2));
        IdleAreaActivity a = follow(home, IdleAreaActivity.class);
        see(3, () -> rows(a.findViewById(R.id.lv)));
        return a;
    }

    @Test
    public void idleGoodsNearbyFilterByRegionCategoryAndSortAndPage() {
        HomeTest.feedLocation("广州市");
        MainActivity home = start(MainActivity.class, null);
        // Waiting for the city shows the location was stored before the idle area reads it, which
        // gives lat and lng in its request.
        see("广州市", () -> text(home, R.id.home_location));
        IdleAreaActivity a = open(home);
        assertTrue(last("apisearch&act=unused").startsWith("{lat=23.1291, lng=113.2644, page=1, region_id=358,"));
        ListView lv = a.findViewById(R.id.lv);
        tapRow(lv, 1);
        assertEquals("206", started(a, GoodsDetailActivity.class).getStringExtra("id"));

        pick(a, R.id.llt_top_item1, R.id.city_list, 0);
        assertEquals("广东省", text(a, R.id.llt_top_item1_tv));
        see(5, () -> rows(lv));
        pick(a, R.id.llt_top_item2, R.id.pop_list, 1);
        assertEquals("玩具", text(a, R.id.llt_top_item2_tv));
        see(2, () -> rows(lv));
        pick(a, R.id.llt_top_item3, R.id.pop_list, 2);
        // The third sort option puts the ￥60.00 item first, and the request now holds cate_id=21,
        // order=price_desc and region 30.
        see("￥60.00", () -> text(row(lv, 0), R.id.my_collect_style_tv_prince));
        assertTrue(last("apisearch&act=unused").startsWith("{cate_id=21, lat=23.1291, lng=113.2644, order=price_desc, page=1, region_id=30,"));
        tapRow(lv, 0);
        assertEquals("202", started(a, GoodsDetailActivity.class).getStringExtra("id"));

        // Selecting past the last row triggers a load-more for page 2, which is empty.
        lv.setSelection(rows(lv));
        waitToast("无更多数据");
        assertTrue(last("apisearch&act=unused").contains("page=2"));
    }

    @Test
    public void idleAreaOpensWhenNoLocationWasEverStored() {
        IdleAreaActivity a = open(start(MainActivity.class, null));
        assertTrue(last("apisearch&act=unused").startsWith("{page=1, region_id=358,"));
        assertEquals(3, rows((ListView) a.findViewById(R.id.lv)));
        // A category with no goods in this region leaves no rows of the previous list.
        pick(a, R.id.llt_top_item2, R.id.pop_list, 2);
        waitToast("无数据");
        assertEquals(0, rows((ListView) a.findViewById(R.id.lv)));
    }
}
