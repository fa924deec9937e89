/*
 * Checks the released-goods list, which groups the user's goods by year in an ExpandableListView.
 * year reads a group's year from the adapter's bean, and groups returns 0 while no adapter is set.
 * The first test publishes eleven goods, moves the oldest a year back, and expects the first page
 * to show only this year, the next page to add last year's group, and a deletion to reload the
 * list; the second test empties the list.
 */
package com.pellevia.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.pellevia.R;
import com.pellevia.activity.IReleaseActivity;
import com.pellevia.bean.IReleaseInfo;

import org.junit.Test;

import java.util.Calendar;

public class IReleaseTest extends TradeCase {

    private static String year(ExpandableListView list, int group) {
        return ((IReleaseInfo.DataBean.MyGoodsBean) list.getExpandableListAdapter().getGroup(group)).getYear();
    }

    private static int groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The adapter stays null until the first response arrives, so the wait on groups can run
        // before then without throwing.
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    @Test
    public void releasedGoodsByYearLoadMoreAndDelete() throws Exception {
        String token = user("13800000001");
        // Prices are "1" + i, so they run from "11" to "111".
        for (int i = 1; i <= 11; i++) publish(token, "作品" + i, "1" + i);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // add_time is stored in seconds, hence the division; only 作品1 moves to last year.
        server.find("goods", "goods_name", "作品1").put("add_time", String.valueOf(lastYear.getTimeInMillis() / 1000));
        // Derived from lastYear rather than from a second clock read, so the two years always
        // differ by exactly one.
        int thisYear = lastYear.get(Calendar.YEAR) + 1;

        IReleaseActivity a = start(IReleaseActivity.class, null);
        assertEquals("13800000001", text(a, R.id.name));
        ExpandableListView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> groups(list) == 1);
        assertEquals("" + thisYear, year(list, 0));
        // One group header plus ten children gives 11 entries, so the first page carries ten
        // goods.
        assertEquals(11, list.getCount());

        // Selecting the last entry loads the next page: the eleventh goods arrives in a new,
        // expanded group for last year, giving 1 + 10 + 1 + 1 = 13.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> groups(list) == 2);
        assertEquals("" + (thisYear - 1), year(list, 1));
        assertTrue(list.isGroupExpanded(1));
        assertEquals(13, list.getCount());

        list.setSelection(0);
        idle(50);
        // After scrolling to the top, child view 1 is the first goods under the header, the newest
        // one.
        assertEquals("作品11", text(list.getChildAt(1), R.id.title));
        click(list.getChildAt(1).findViewById(R.id.del));
        waitToast("删除成功");
        assertNull(server.find("goods", "goods_name", "作品11"));
        // After deletion the list reloads with both groups and 12 entries, and 作品10 moves to the
        // top.
        waitUntil(() -> groups(list) == 2 && list.getCount() == 12);
        assertEquals("作品10", text(list.getChildAt(1), R.id.title));
    }

    @Test
    public void deletingTheLastGoodsEmptiesTheList() throws Exception {
        publish(user("13800000001"), "作品1", "11");
        IReleaseActivity a = start(IReleaseActivity.class, null);
        ExpandableListView list = a.findViewById(R.id.recyclerView);
        // One group and one child make count 2; deleting the only goods leaves no groups and a 无数据
        // toast.
        waitUntil(() -> list.getCount() == 2);
        click(list.getChildAt(1).findViewById(R.id.del));
        waitToast("无数据");
        assertEquals(0, list.getCount());
    }
}
