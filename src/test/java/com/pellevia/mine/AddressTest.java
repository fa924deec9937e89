/*
 * Tests the address book: adding an address through the form and its province and city wheels,
 * editing it, setting another one as default, deleting, the form's checks, and a region list that
 * fails to load. The list starts the form for a result, so each test starts the form itself from
 * that intent and, through submit(), hands the form's result back to the list once the form
 * closes.
 */
package com.pellevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.AddAddressActivity;
import com.pellevia.activity.TakeoverAddressActivity;
import com.pellevia.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AddressTest extends AppTest {

    /**
     * Types the three text fields only; the region is picked separately.
     */
    private void fill(Activity a, String name, String phone, String detail) {
        type(a, R.id.receiver_name, name);
        type(a, R.id.receiver_phone, phone);
        type(a, R.id.receiver_detailaddress, detail);
    }

    /** Opens the province/city wheel, taps the rows and OK. */
    private void pickRegion(Activity a, int province, int city) {
        click(a.findViewById(R.id.add_address_selectcity));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each pair is a wheel id and the row to tap, with the province tapped before the city.
        for (int[] w : new int[][]{{R.id.wheelview_pro, province}, {R.id.wheelview_city, city}}) {
            ListView wheel = pop.findViewById(w[0]);
            // The row view is built from the adapter, so performItemClick gets a view, a position
            // and an id for that row.
            wheel.performItemClick(wheel.getAdapter().getView(w[1], null, wheel), w[1], w[1]);
        }
        click(pop.findViewById(R.id.select_ok));
    }

    /** Submits the form and hands its result back to the list, as the system does after the 1.5 s pause. */
    private void submit(TakeoverAddressActivity list, AddAddressActivity form, String toast) {
        click(form.findViewById(R.id.receiver_submit));
        waitToast(toast);
        // Without moving the clock on, the form would not yet be finishing.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(form.isFinishing());
        ShadowActivity f = shadowOf(form);
        // The intent the list started for a result is passed back, so receiveResult routes the
        // form's code and data to it.
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(sent, f.getResultCode(), f.getResultIntent());
    }

    @Test
    public void addWithWheelThenEdit() throws Exception {
        login();
        TakeoverAddressActivity addresses = fromMine(R.id.llt_my_center_menu9, TakeoverAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitRequests("apimember&act=my_address", 1);
        click(addresses.findViewById(R.id.takeover_add_address));
        // peek leaves the intent queued, so submit() can later take it with getNext.
        Intent form = shadowOf(addresses).peekNextStartedActivityForResult().intent;
        AddAddressActivity add = start(AddAddressActivity.class, form);
        assertEquals("添加地址", text(add, R.id.receiver_submit));
        waitRequests("apicommon&act=getregion", 1);
        fill(add, "张三", "13912345678", "文化路1号");
        // Province row 1 and city row 1 give the label checked below.
        pickRegion(add, 1, 1);
        assertEquals("浙江省宁波市", text(add, R.id.add_address_selectcity));
        submit(addresses, add, "添加成功");
        waitUntil(() -> count(list) == 1);
        // The list row joins the province, a space, then the city and the street.
        assertEquals("浙江省 宁波市文化路1号", text(row(list, 0), R.id.address_address));

        click(row(list, 0).findViewById(R.id.address_eit));
        AddAddressActivity edit = start(AddAddressActivity.class,
                shadowOf(addresses).peekNextStartedActivityForResult().intent);
        assertEquals("13912345678", text(edit, R.id.receiver_phone));
        // The edit form loads the regions again, the second getregion request.
        waitRequests("apicommon&act=getregion", 2);
        fill(edit, "李四", "13912345678", "文化路2号");
        submit(addresses, edit, "修改成功");
        waitUntil(() -> "李四".equals(text(row(list, 0), R.id.address_name)));
        Map<String, Object> a = server.table("addresses").get(0);
        // The edit keeps region 362 from the earlier pick and replaces only the street.
        assertEquals("362 文化路2号", a.get("region_id") + " " + a.get("address"));
    }

    @Test
    public void setDefaultAndDelete() throws Exception {
        String token = login();
        address(token, "甲", "1"); // the default
        address(token, "乙", "0");
        RecyclerView list = start(TakeoverAddressActivity.class, null).findViewById(R.id.recyclerView);
        waitUntil(() -> count(list) == 2);
        // Checking row 1 makes it the default; the list reloads, the second my_address request,
        // and only row 1 stays checked.
        click(row(list, 1).findViewById(R.id.address_checkbox));
        waitRequests("apimember&act=my_address", 2);
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.address_checkbox)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.address_checkbox)).isChecked());
        // Deleting the old default in row 0 must leave only the second address, on screen and in
        // the table.
        click(row(list, 0).findViewById(R.id.address_del));
        waitRequests("apimember&act=my_address", 3);
        assertEquals(1, count(list));
        assertEquals("乙", text(row(list, 0), R.id.address_name));
        assertEquals("乙", server.table("addresses").get(0).get("consignee"));
    }

    @Test
    public void incompleteFormIsRefused() throws Exception {
        login();
        AddAddressActivity add = start(AddAddressActivity.class, intent(AddAddressActivity.class).putExtra("type", 1));
        waitRequests("apicommon&act=getregion", 1);
        fill(add, "张三", "13912345678", "文化路1号");
        // With no region picked the form is refused, even though every text field is filled.
        click(add.findViewById(R.id.receiver_submit));
        waitToast("请填写完整后提交");
        pickRegion(add, 0, 0);
        // A seven-digit phone fails the phone check once a region is set.
        fill(add, "张三", "1391234", "文化路1号");
        click(add.findViewById(R.id.receiver_submit));
        waitToast("手机号码格式不正确");
        // Neither refused form made an add_address request.
        assertEquals(0, count("apimember&act=add_address"));
    }

    @Test
    public void regionTapDoesNothingWhenTheRegionListFailed() {
        // Every region request fails, so the region field has no data behind it and tapping it
        // must open no popup.
        server.on("apicommon&act=getregion", r -> StubServer.fail(1, "地区加载失败"));
        AddAddressActivity add = start(AddAddressActivity.class, intent(AddAddressActivity.class).putExtra("type", 1));
        waitToast("地区加载失败");
        click(add.findViewById(R.id.add_address_selectcity));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
