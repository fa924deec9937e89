/*
 * Tests the publish form, opened with a title extra that selects the form kind. Helpers drive its
 * sub-flows: refused taps 发布 expecting exactly one new toast, addPhoto answers the gallery pick
 * with a generated PNG, pickClass runs the category screen and hands its result back, and pickTime
 * sets a date and then a time. A fixed-price work and an auction are each published and checked
 * against the stored goods and paimai records.
 */
package com.pellevia.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.pellevia.R;
import com.pellevia.activity.CateClassActivity;
import com.pellevia.activity.SellWorksActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class SellWorksTest extends TradeCase {

    private SellWorksActivity sell(String title) {
        return start(SellWorksActivity.class, intent(SellWorksActivity.class).putExtra("title", title));
    }

    /** Taps 发布 and checks the one message it shows. */
    private void refused(Activity a, String message) {
        // Counting toasts proves the tap produced exactly one message, so a stale toast from an
        // earlier step cannot pass the check.
        int before = ShadowToast.shownToastCount();
        click(a.findViewById(R.id.submit));
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Taps a picture cell, chooses 相册 and answers the system picker with one image; waits for the compressed copy. */
    private void addPhoto(SellWorksActivity a) {
        GridView grid = a.findViewById(R.id.gridview);
        int cells = grid.getAdapter().getCount();
        // Cell 0 is tapped every time; the grid grows by one per photo, so cells gives both the
        // wait target and a fresh content URI.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_picture_takephoto));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/" + cells);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 1600 by 1200 PNG is registered under that URI, so the app reads it back as the picked
        // image and makes its compressed copy.
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // Robolectric does not run the system picker, so the result Intent carrying the URI is
        // delivered by hand.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        waitUntil(() -> grid.getAdapter().getCount() == cells + 1);
    }

    /** Opens the category screen from the row, taps the category at the position and hands its result back. */
    private Intent pickClass(SellWorksActivity a, int rowId, int position) {
        click(a.findViewById(rowId));
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The category screen gets the exact request Intent so it sees the same extras, and its
        // result code and Intent are fed back under that request.
        CateClassActivity c = start(CateClassActivity.class, req.intent);
        RecyclerView rows = c.findViewById(R.id.recyclerView);
        waitUntil(() -> count(rows) > position);
        click(row(rows, position));
        shadowOf(a).receiveResult(req.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        return req.intent;
    }

    /** Opens the time row and picks 10:00 on the day daysAhead from today. */
    private void pickTime(SellWorksActivity a, int rowId, int daysAhead) {
        click(a.findViewById(rowId));
        // The date dialog comes first and confirming it opens the time dialog, so the two dialogs
        // must be read in this order.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 0);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // The row shows yyyy-MM-dd HH:mm, for example tomorrow's date followed by 10:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 10:00", text(a, rowId));
    }

    @Test
    public void publishAWorkWithPhotosAndCategory() throws Exception {
        String token = user("13800000001");
        SellWorksActivity a = sell("卖作品");
        type(a, R.id.title, "小猫剪纸");
        type(a, R.id.msg, "剪了一只小猫");
        addPhoto(a);
        addPhoto(a);
        // Position 4 of the category list gives type production and 画画区, stored as cate_id 216.
        assertEquals("production", pickClass(a, R.id.llt_2item_class, 4).getStringExtra("type"));
        assertEquals("画画区", text(a, R.id.llt_2item_class));
        // Title, description, photos and category are already set, so the only refusal left is the
        // missing price.
        refused(a, "请输入一口价");
        type(a, R.id.prince, "15");
        click(a.findViewById(R.id.submit));
        waitToast("发布成功");
        assertTrue(a.isFinishing());
        Map<String, Object> g = server.find("goods", "goods_name", "小猫剪纸");
        assertEquals(me(token).get("store_id"), g.get("store_id"));
        // The typed 15 is stored with two decimals as 15.00.
        assertEquals("15.00", g.get("price"));
        assertEquals("216", g.get("cate_id"));
        assertEquals("剪了一只小猫", g.get("description"));
        assertEquals(2, ((List<?>) g.get("images")).size());
        // Both compressed copies are written to the public Pictures folder, one file per photo.
        assertEquals(2, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void auctionFormAsksForEachMissingFieldThenPublishes() throws Exception {
        user("13800000001");
        SellWorksActivity a = sell("卖拍卖");
        // The auction title shows the auction block, llt_6item, on the form.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llt_6item).getVisibility());
        // Refusals follow a fixed order: title, description, photos, category, start price,
        // deposit, increment, start time, end time; each field filled moves the check on to the
        // next.
        refused(a, "请输入标题");
        type(a, R.id.title, "陶艺小碗");
        type(a, R.id.msg, "碗");
        // A one-character description is refused with the two-character minimum.
        refused(a, "描述不能低于2个字");
        type(a, R.id.msg, "亲手捏的小碗");
        refused(a, "请上传相关照片");
        addPhoto(a);
        refused(a, "请选择分类");
        pickClass(a, R.id.select_llt6_class, 1);
        assertEquals("陶艺", text(a, R.id.select_llt6_class));
        refused(a, "请输入起拍价");
        type(a, R.id.start_prince, "50");
        refused(a, "请输入保证金");
        type(a, R.id.ensure_prince, "10");
        refused(a, "请输入加价幅度");
        type(a, R.id.add_prince, "5");
        refused(a, "请选择开拍时间");
        pickTime(a, R.id.select_start_time, 1);
        refused(a, "请选择结束拍卖时间");
        pickTime(a, R.id.select_end_time, 2);
        click(a.findViewById(R.id.submit));
        waitToast("发布成功");
        Map<String, Object> p = server.find("paimai", "act_title", "陶艺小碗");
        // Position 1 of the category list is 陶艺, stored as cate_id 2.
        assertEquals("2", p.get("cate_id"));
        assertEquals("50.00", p.get("start_price"));
        assertEquals("10.00", p.get("deposit"));
        assertEquals("5.00", p.get("amplitude"));
        // Start is 10:00 tomorrow and end 10:00 the day after, so end_time minus start_time is
        // 86400 seconds.
        assertEquals(86400, Long.parseLong((String) p.get("end_time")) - Long.parseLong((String) p.get("start_time")));
        assertEquals(1, ((List<?>) p.get("images")).size());
    }
}
