/*
 * Walks buying through the order confirmation screen, reached from the goods detail page. Each
 * test seeds users, addresses and balances on the test server, opens goods 101 or 102 through
 * confirm, then reads the server's orders, goods and user records to see what paying changed.
 * Balance payment needs an address and enough money; WeChat and Alipay only make their pay
 * requests and leave the order status and balance as they were.
 */
package com.pellevia.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellevia.R;
import com.pellevia.activity.ConfirmOrderActivity;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.MyBuyActivity;
import com.pellevia.activity.TakeoverAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

public class BuyTest extends TradeCase {

    /** Opens the goods, taps 购买 and follows to the order confirmation once it has loaded. */
    private ConfirmOrderActivity confirm(String goodsId) throws Exception {
        GoodsDetailActivity d = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("id", goodsId));
        // Non-empty content text is taken as the sign that the detail has loaded; the confirmation
        // screen is waited on the same way through its title.
        waitUntil(() -> text(d, R.id.content).length() > 0);
        click(d.findViewById(R.id.make_tv));
        ConfirmOrderActivity c = follow(d, ConfirmOrderActivity.class);
        waitUntil(() -> text(c, R.id.title).length() > 0);
        return c;
    }

    private Map<String, Object> orderOf(String goodsId) {
        return server.find("orders", "goods_id", goodsId);
    }

    @Test
    public void buyForAPickedAddressPaidByBalance() throws Exception {
        String token = user("13800000001");
        me(token).put("epay", "100.00");
        // 张三, added with "1", is the address the screen shows first; the picker later chooses 李四.
        address(token, "张三", "1");
        address(token, "李四", "0");
        ConfirmOrderActivity c = confirm("101");
        assertEquals("毛笔字《福》 1号", text(c, R.id.title));
        assertEquals("￥20.00", text(c, R.id.prince));
        assertEquals("朵朵的画室", text(c, R.id.nickname));
        assertEquals("张三", text(c, R.id.name));
        assertEquals("钱包余额支付(100.00)", text(c, R.id.rem_prince));

        click(c.findViewById(R.id.llt_address));
        // The address row starts the picker for a result with isselect set; Robolectric does not
        // run that round trip, so the test starts the picker and hands its result back itself.
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra("isselect", false));
        TakeoverAddressActivity t = start(TakeoverAddressActivity.class, pick.intent);
        RecyclerView list = t.findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) == 2);
        click(row(list, 1));
        assertTrue(t.isFinishing());
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(t).getResultIntent());
        assertEquals("李四", text(c, R.id.name));

        click(c.findViewById(R.id.pay));
        waitToast("支付成功");
        assertTrue(c.isFinishing());
        // Paying from the balance sets the order to status 20, stores the picked consignee, takes
        // the 20.00 price off the 100.00 balance and marks the goods sold.
        assertEquals("20", orderOf("101").get("status"));
        assertEquals("李四", ((Map<?, ?>) orderOf("101").get("address")).get("consignee"));
        assertEquals("80.00", me(token).get("epay"));
        assertEquals("sold", server.find("goods", "goods_id", "101").get("status"));
    }

    @Test
    public void payNeedsAnAddressAndABalanceThatCoversThePrice() throws Exception {
        String token = user("13800000001");
        ConfirmOrderActivity c = confirm("101");
        // With no address the empty-contact block shows, and paying is refused before any
        // order_submit request is sent.
        assertEquals(View.VISIBLE, c.findViewById(R.id.no_person_llt).getVisibility());
        click(c.findViewById(R.id.pay));
        waitToast("请选择地址并添加联系人");
        assertEquals(0, count("apiorder&act=order_submit"));

        address(token, "张三", "1");
        ConfirmOrderActivity again = confirm("101");
        // No balance was seeded, so the wallet line reads 0.00 and the 20.00 price is refused; the
        // screen stays open and the order keeps status 11.
        assertEquals("钱包余额支付(0.00)", text(again, R.id.rem_prince));
        click(again.findViewById(R.id.pay));
        waitToast("余额不足，请先充值");
        assertFalse(again.isFinishing());
        assertEquals("11", orderOf("101").get("status"));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        String token = user("13800000001");
        me(token).put("epay", "100.00");
        address(token, "张三", "1");
        ConfirmOrderActivity c = confirm("101");
        click(c.findViewById(R.id.pay_weixinReg));
        click(c.findViewById(R.id.pay));
        waitRequests("apiepay&act=app_payment", 1);
        // WeChat sends app_payment with wxpay; no WeChat reply is fed in, so the screen stays open
        // and the order is unchanged.
        assertTrue(last("apiepay&act=app_payment").contains("payment_code=wxpay"));
        assertFalse(c.isFinishing());
        assertEquals("11", orderOf("101").get("status"));

        ConfirmOrderActivity ali = confirm("102");
        click(ali.findViewById(R.id.pay_alipayReg));
        click(ali.findViewById(R.id.pay));
        waitToast("支付失败");
        // Alipay goes through the recharge request with the 25.00 price of goods 102 as amount;
        // after the failure the screen opens the purchase list and closes, and neither the order
        // status nor the balance changes.
        assertTrue(last("apiepay&act=app_czfs").contains("cz_money=25.00"));
        started(ali, MyBuyActivity.class);
        assertTrue(ali.isFinishing());
        assertEquals("11", orderOf("102").get("status"));
        assertEquals("100.00", me(token).get("epay"));
    }
}
