/*
 * Walks the works area from the home shortcut: paging the works list from ten to twenty rows,
 * switching to the shop tab, and opening a work, a shop, search and all four zones, then paging
 * one zone's list. The zone loop runs from last to first, so the intent left in zone afterwards is
 * the first zone's, id 214, and that one starts the production list.
 */
package com.pellevia.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.pellevia.R;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.ProductionListActivity;
import com.pellevia.activity.SearchActivity;
import com.pellevia.activity.SmallWriterActivity;
import com.pellevia.activity.WorkAreaActivity;

import org.junit.Test;

public class WorkAreaTest extends BrowseBase {

    @Test
    public void worksAreaListsLatestWorksAndShopsAndOpensTheZonesAndSearch() {
        MainActivity home = start(MainActivity.class, null);
        click(home.findViewById(R.id.home_llt1));
        WorkAreaActivity a = follow(home, WorkAreaActivity.class);
        ListView lv = a.findViewById(R.id.recyclerView);
        see(10, () -> rows(lv));
        // Selecting the position just past the last row is what brings in the second page, ten
        // more rows.
        lv.setSelection(rows(lv));
        see(20, () -> rows(lv));
        tapRow(lv, 0);
        assertEquals("101", started(a, GoodsDetailActivity.class).getStringExtra("id"));

        click(a.findViewById(R.id.llt_right));
        see(4, () -> rows(lv));
        tapRow(lv, 0);
        assertEquals("1", started(a, SmallWriterActivity.class).getStringExtra("id"));

        click(a.getIv_right());
        started(a, SearchActivity.class);
        int[] zones = {R.id.llt_item1, R.id.llt_item2, R.id.llt_item3, R.id.llt_item4};
        Intent zone = null;
        for (int i = 3; i >= 0; i--) {
            click(a.findViewById(zones[i]));
            zone = started(a, ProductionListActivity.class);
            // Zone i carries id 214 + i, so for example the last zone, i = 3, has id 217.
            assertEquals("" + (214 + i), zone.getStringExtra("id"));
        }
        ProductionListActivity calligraphy = start(ProductionListActivity.class, zone);
        RecyclerView rv = calligraphy.findViewById(R.id.recyclerView);
        see(6, () -> count(rv));
        // A load-more that finds no more data is asked again for the same page.
        rv.scrollToPosition(5);
        waitToast("无更多数据");
        rv.scrollToPosition(0);
        idle(100);
        rv.scrollToPosition(5);
        // Three requests in all: the first page, the empty page 2, and page 2 asked again.
        waitRequests("apisearch&act=production_list", 3);
        assertTrue(last("apisearch&act=production_list").contains("page=2"));
        tapRow(rv, 5);
        assertEquals("121", started(calligraphy, GoodsDetailActivity.class).getStringExtra("id"));
    }
}
