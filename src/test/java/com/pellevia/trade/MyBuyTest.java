/*
 * Covers the buyer's purchase list and its status tabs. The tab helper taps a tab and waits until
 * it shows exactly one row with the expected status. Orders are seeded on the test server, paid or
 * not, and one is shipped through the seller's request before the list opens. The tests pay a
 * pending order from its tab, confirm receipt of a shipped one, and check that an empty purchase
 * or sales list ends its refresh with a 无数据 toast.
 */
package com.pellevia.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellevia.R;
import com.pellevia.activity.ConfirmOrderActivity;
import com.pellevia.activity.MyBuyActivity;
import com.pellevia.activity.MyBuyDetailsActivity;
import com.pellevia.activity.MySellActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyBuyTest extends TradeCase {

    /** Taps the tab and waits for its one row. */
    private View tab(MyBuyActivity a, int tabId, String status) {
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        click(a.findViewById(tabId));
        // Checking the status text as well as the count keeps the wait from ending on the previous
        // tab's single row.
        waitUntil(() -> count(rows) == 1 && status.equals(text(row(rows, 0), R.id.status)));
        return row(rows, 0);
    }

    @Test
    public void payAPendingPurchaseFromThePendingTab() throws Exception {
        String token = user("13800000001");
        order(token, address(token, "张三", "1"), "103", false);
        me(token).put("epay", "100.00");
        // Built through a controller so the list can later be stopped and brought back through its
        // lifecycle.
        ActivityController<MyBuyActivity> back = Robolectric.buildActivity(MyBuyActivity.class).setup();
        MyBuyActivity a = back.get();
        View row = tab(a, R.id.llt_item1, "待付款");
        assertEquals("水彩画《彩虹》 1号", text(row, R.id.title));
        click(row);
        ConfirmOrderActivity c = follow(a, ConfirmOrderActivity.class);
        waitUntil(() -> text(c, R.id.title).length() > 0);
        assertEquals("￥30.00", text(c, R.id.prince));
        assertEquals("张三", text(c, R.id.name));
        // The list is stopped, as it would be behind the confirmation screen, before paying.
        back.pause().stop();
        click(c.findViewById(R.id.pay));
        waitToast("支付成功");
        assertEquals("70.00", me(token).get("epay"));
        assertEquals("sold", server.find("goods", "goods_id", "103").get("status"));
        // Coming back, the paid order has left 待付款.
        back.restart().start().resume();
        waitToast("无数据");
        assertEquals(0, count((RecyclerView) a.findViewById(R.id.recyclerView)));
    }

    @Test
    public void purchasesByStatusAndConfirmReceiptOfAShippedOne() throws Exception {
        String seller = user("13800000002");
        String gid = publish(seller, "小猫剪纸", "15");
        String token = user("13800000001");
        me(token).put("epay", "100.00");
        String addr = address(token, "张三", "1");
        // Three orders for three tabs: 101 unpaid, 102 paid, and the seller's new goods paid and
        // then shipped with a courier and tracking number.
        order(token, addr, "101", false);
        order(token, addr, "102", true);
        String shipped = order(token, addr, gid, true);
        post("apiseller_order&act=shipped", "token", seller, "order_id", shipped, "express", "顺丰速运", "invoice_no", "SF1001");

        MyBuyActivity a = start(MyBuyActivity.class, null);
        assertEquals("毛笔字《福》 1号", text(tab(a, R.id.llt_item1, "待付款"), R.id.title));
        assertEquals("陶土小兔 1号", text(tab(a, R.id.llt_item2, "待发货"), R.id.title));
        View row = tab(a, R.id.llt_item3, "已发货");
        assertEquals("小猫剪纸", text(row, R.id.title));
        click(row);
        MyBuyDetailsActivity d = follow(a, MyBuyDetailsActivity.class);
        waitUntil(() -> "已发货".equals(text(d, R.id.status)));
        assertEquals(server.find("orders", "order_id", shipped).get("order_sn"), text(d, R.id.number));
        // Name and phone are joined by a full-width space; 13900000000 is the phone the seeded
        // address carries.
        assertEquals("张三　13900000000", text(d, R.id.name_phone));
        assertEquals(View.VISIBLE, d.findViewById(R.id.llt_submit).getVisibility());
        click(d.findViewById(R.id.submit));
        waitToast("已确认收货");
        // Confirming receipt sets status 40, and the order moves to the 已完成 tab.
        assertEquals("40", server.find("orders", "order_id", shipped).get("status"));
        assertEquals("小猫剪纸", text(tab(a, R.id.llt_item4, "已完成"), R.id.title));
    }

    @Test
    public void noPurchasesOrSalesSayNoData() throws Exception {
        user("13800000001");
        MyBuyActivity buys = start(MyBuyActivity.class, null);
        waitToast("无数据");
        assertFalse(((SmartRefreshLayout) buys.findViewById(R.id.smartRefresh)).isRefreshing());
        assertEquals(0, count((RecyclerView) buys.findViewById(R.id.recyclerView)));
        settle();
        // Clearing the first 无数据 toast means the second wait can only be satisfied by the sales
        // screen's own toast.
        ShadowToast.reset();
        MySellActivity sales = start(MySellActivity.class, null);
        waitToast("无数据");
        assertFalse(((SmartRefreshLayout) sales.findViewById(R.id.smartRefresh)).isRefreshing());
    }
}
