/*
 * Tests the bookings list under the user's page: two seeded bookings are shown newest first with
 * title and contact phone, each can be cancelled until none are left, and a booking whose start is
 * moved back shows no cancel button.
 */
package com.pellevia.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.MyLazyActivity;

import org.junit.Test;

public class BookingsTest extends AppTest {

    @Test
    public void bookingsListAndCancelOne() throws Exception {
        String token = login();
        post("apidate&act=date_add", "token", token, "time_id", "11", "hour_id", "101");
        post("apidate&act=date_add", "token", token, "time_id", "14", "hour_id", "104");
        MyLazyActivity lazy = fromMine(R.id.llt_my_center_menu8, MyLazyActivity.class);
        RecyclerView list = lazy.findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) == 2);
        // Row 0 is the later booking, slot 14/104; cancelling it leaves the 11/101 booking both in
        // the list and in the table.
        assertEquals("陶艺体验课 拉坯花瓶", text(row(list, 0), R.id.title));
        assertEquals("联系电话：13800000001", text(row(list, 0), R.id.phone));
        click(row(list, 0).findViewById(R.id.cancel));
        waitToast("取消成功");
        waitUntil(() -> count(list) == 1);
        assertEquals("陶艺体验课 手捏陶杯", text(row(list, 0), R.id.title));
        assertEquals("11", server.table("bookings").get(0).get("time_id"));
        assertEquals(1, server.table("bookings").size());
        // Cancelling the last one leaves no row.
        click(row(list, 0).findViewById(R.id.cancel));
        // The table and the list are checked together, since either could lag the other.
        waitUntil(() -> server.table("bookings").isEmpty() && count(list) == 0);
    }

    @Test
    public void pastBookingHasNoCancel() throws Exception {
        String token = login();
        post("apidate&act=date_add", "token", token, "time_id", "11", "hour_id", "101");
        // The booking's start is overwritten with 1000 before the list loads, and its row is then
        // expected to hide the cancel button.
        server.table("bookings").get(0).put("start", "1000");
        RecyclerView list = start(MyLazyActivity.class, null).findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) == 1);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cancel).getVisibility());
    }
}
