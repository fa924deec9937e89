/*
 * Covers the child-info screen reached from the profile editor: it loads the store fields of the
 * user's row from the stub, edits the birthday with a date picker, the gender with a popup and the
 * hobbies by toggling rows, and saves them back. childInfo taps the editor row, follows to the new
 * screen and waits for its store_info request, so the fields are filled before any assert reads
 * them. One test also makes that load fail and checks a save is still possible.
 */
package com.pellevia.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.pellevia.R;
import com.pellevia.activity.MsgPerfectActivity;
import com.pellevia.activity.UpdateMsgActivity;
import com.pellevia.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** Job 10 of the account issue: the child's name, birthday, gender and hobbies. */
public class ChildInfoTest extends AccountScreens {

    private MsgPerfectActivity childInfo(UpdateMsgActivity u) throws Exception {
        click(u.findViewById(R.id.update_llt_msg_cancel));
        MsgPerfectActivity p = follow(u, MsgPerfectActivity.class);
        // Waits for the load so that the fields already hold the loaded values when they are read.
        waitRequests("apimy_store&act=store_info", 1);
        return p;
    }

    @Test
    public void childInfoLoadsAndSavesBirthdayGenderAndHobbies() throws Exception {
        UpdateMsgActivity u = editor();
        // me() is the live server row: values put here are what the screen loads, and the same map
        // is read again after the save.
        Map<String, Object> me = me();
        me.put("store_name", "小明");
        me.put("birthday", "2015-06-01");
        me.put("gender", "1");
        me.put("hobbies", new ArrayList<>(Arrays.asList("2")));
        MsgPerfectActivity p = childInfo(u);
        assertEquals("小明", text(p, R.id.perfect_name));
        assertEquals("2015-06-01", text(p, R.id.perfect_et_birthday));
        // A stored gender of 1 is shown as male.
        assertEquals("男", text(p, R.id.perfect_et_gender));
        RecyclerView hobbies = p.findViewById(R.id.perfect_recycle);
        // One list row per entry in the stub's hobbies table.
        assertEquals(server.table("hobbies").size(), count(hobbies));

        click(p.findViewById(R.id.perfect_llt_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 2 shows as 03 and the date becomes
        // 2016-03-08.
        date.updateDate(2016, 2, 8);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2016-03-08", text(p, R.id.perfect_et_birthday));
        click(p.findViewById(R.id.perfect_llt_gender));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gender_item2));
        assertEquals("女", text(p, R.id.perfect_et_gender));
        // The stored hobby 2 starts selected; tapping the first three rows selects 1 and 3 and
        // unselects 2, which is why the saved list is 1 and 3.
        click(row(hobbies, 0));
        click(row(hobbies, 1));
        click(row(hobbies, 2));
        type(p, R.id.perfect_name, "小红");
        click(p.findViewById(R.id.perfect_submit));
        waitToast("保存成功");
        assertTrue(p.isFinishing());
        assertEquals("小红", me.get("store_name"));
        assertEquals("2016-03-08", me.get("birthday"));
        // Female is saved as 0.
        assertEquals("0", me.get("gender"));
        assertEquals(Arrays.asList("1", "3"), me.get("hobbies"));
    }

    @Test
    public void childInfoNeedsNameThenBirthday() throws Exception {
        MsgPerfectActivity p = childInfo(editor());
        // With no stored store data, the birthday starts empty and the gender shows its default.
        assertEquals("", text(p, R.id.perfect_et_birthday));
        assertEquals("保密", text(p, R.id.perfect_et_gender));
        click(p.findViewById(R.id.perfect_submit));
        // Both checks run locally at the tap, so the toast can be read at once without waiting.
        assertEquals("请输入宝宝姓名", ShadowToast.getTextOfLatestToast());
        type(p, R.id.perfect_name, "小红");
        click(p.findViewById(R.id.perfect_submit));
        assertEquals("请选择宝宝生日", ShadowToast.getTextOfLatestToast());
        idle(300);
        // Neither refusal sent a save request.
        assertEquals(0, count("apimy_store&act=edit"));
        assertFalse(p.isFinishing());
    }

    @Test
    public void childInfoIsSavedWhenItFailedToLoad() throws Exception {
        UpdateMsgActivity u = editor();
        // Every store_info request now fails; the screen must still accept a typed name and
        // birthday and save them.
        server.on("apimy_store&act=store_info", r -> StubServer.fail(1, "加载失败"));
        MsgPerfectActivity p = childInfo(u);
        type(p, R.id.perfect_name, "小红");
        type(p, R.id.perfect_et_birthday, "2016-03-08");
        click(p.findViewById(R.id.perfect_submit));
        waitToast("保存成功");
        assertEquals("小红", me().get("store_name"));
    }
}
