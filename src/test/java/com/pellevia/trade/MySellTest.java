/*
 * Follows a seller shipping a paid order: the buyer's order for goods the seller has just
 * published shows under 待发货 in the sales list and opens in the order details. Submitting is
 * refused until a courier is chosen from the wheel popup and a tracking number is typed; the order
 * record on the test server then holds the new status, courier and number.
 */
package com.pellevia.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellevia.R;
import com.pellevia.activity.MySellActivity;
import com.pellevia.activity.OrderDetailsActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;

import java.util.Map;

public class MySellTest extends TradeCase {

    @Test
    public void shipASoldOrderWithCourierAndTrackingNumber() throws Exception {
        String buyer = user("13800000002");
        me(buyer).put("epay", "100.00");
        String addr = address(buyer, "李四", "1");
        String seller = user("13800000001");
        String oid = order(buyer, addr, publish(seller, "小猫剪纸", "15"), true);

        MySellActivity a = start(MySellActivity.class, null);
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        waitUntil(() -> count(rows) == 1);
        assertEquals("小猫剪纸", text(row(rows, 0), R.id.title));
        assertEquals("待发货", text(row(rows, 0), R.id.status));
        click(row(rows, 0));
        OrderDetailsActivity d = follow(a, OrderDetailsActivity.class);
        waitUntil(() -> "待发货".equals(text(d, R.id.status)));
        assertEquals("李四　13900000000", text(d, R.id.name_phone));

        click(d.findViewById(R.id.submit));
        waitToast("请选择物流公司");
        click(d.findViewById(R.id.courier_name));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        WheelView<?> wheel = pop.findViewById(R.id.wheelview);
        // Picking position 1 of the wheel and confirming with select_ok sets the courier; that
        // position reads 中通快递.
        wheel.performItemClick(wheel.getAdapter().getView(1, null, wheel), 1, 1);
        click(pop.findViewById(R.id.select_ok));
        assertEquals("中通快递", text(d, R.id.courier_name));
        click(d.findViewById(R.id.submit));
        waitToast("请输入运单编号");
        type(d, R.id.order_number, "ZT2001");
        click(d.findViewById(R.id.submit));
        waitToast("发货成功");
        Map<String, Object> o = server.find("orders", "order_id", oid);
        // Shipping sets status 30 on the stored order.
        assertEquals("30", o.get("status"));
        assertEquals("中通快递", o.get("express"));
        assertEquals("ZT2001", o.get("invoice_no"));
    }
}
