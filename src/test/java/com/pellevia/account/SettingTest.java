/*
 * Exercises the settings screen: changing the login password and the pay password, and logging
 * out. The two password screens share the same field ids, so one submit helper fills the old, new
 * and confirmation fields for both, and open starts the settings screen, taps one row and returns
 * the screen that tap started. Results are checked on the user's server row returned by me(), on
 * request counts and on the token kept by User; refusals are matched by the toast they show.
 */
package com.pellevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.SetPayPasswordActivity;
import com.pellevia.activity.SettingActivity;
import com.pellevia.activity.UpdatePwdActivity;
import com.pellevia.application.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 8 jobs 4-5: change the login and pay passwords, log out. */
public class SettingTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starts settings, taps the given row and follows to the activity of class cls that the tap
     * started.
     */
    private <T extends Activity> T open(int item, Class<T> cls) {
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting.findViewById(item));
        return follow(setting, cls);
    }

    /** Types old, new and confirmation and taps submit (both password screens share the layout ids). */
    private void submit(Activity a, String old, String pwd, String confirm) {
        type(a, R.id.old_pwd, old);
        type(a, R.id.new_pwd, pwd);
        type(a, R.id.new_qrpwd, confirm);
        click(a.findViewById(R.id.submit));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        login("13800000001", "oldpass1");
        UpdatePwdActivity a = open(R.id.setting_item3, UpdatePwdActivity.class);
        submit(a, "oldpass1", "newpass1", "newpass1");
        waitToast("密码修改成功");
        assertTrue(a.isFinishing());
        assertEquals("newpass1", me().get("password"));
    }

    @Test
    public void changeLoginPasswordChecksInOrderAndShowsRefusals() throws Exception {
        login("13800000001", "oldpass1");
        UpdatePwdActivity a = start(UpdatePwdActivity.class, null);
        // Each case leaves exactly one field wrong, in the order the screen checks them; the third
        // case shows a confirmation of a single space counts as empty.
        String[][] cases = {{"", "", "", "请输入旧密码"}, {"x", "", "", "请输入新密码"}, {"x", "newpass1", " ", "请确认新密码"},
                {"x", "newpass1", "newpass2", "2次输入新密码不一致"}};
        for (String[] c : cases) {
            submit(a, c[0], c[1], c[2]);
            waitToast(c[3]);
        }
        // None of the four refusals sent a password request.
        assertEquals(0, count("apimember&act=password"));
        submit(a, "wrongpw1", "newpass1", "newpass1");
        waitToast("原密码错误");
        // Replacing the token on the server row makes the next request fail its token check; the
        // app responds by clearing its own token, asserted below.
        me().put("token", "expired");
        submit(a, "oldpass1", "newpass1", "newpass1");
        waitToast("请先登录");
        assertEquals("", User.getTokenStr(app));
        // Neither the wrong old password nor the expired token changed the stored password, and
        // the screen stays open.
        assertEquals("oldpass1", me().get("password"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void changePayPassword() throws Exception {
        login();
        SetPayPasswordActivity a = open(R.id.setting_item6, SetPayPasswordActivity.class);
        // The stored pay password starts empty, so the first setting goes through even with 000000
        // as the old one.
        submit(a, "000000", "123456", "123456");
        waitToast("支付密码设置成功");
        assertEquals("123456", me().get("pay_password"));
        // Now 123456 is stored, so 000000 is refused as the old pay password.
        submit(a, "000000", "654321", "654321");
        waitToast("原支付密码错误");
        submit(a, "123456", "654321", "654321");
        // Three edit requests: the first setting, the refused one and this one.
        waitRequests("apiepay&act=editpassword", 3);
        assertEquals("654321", me().get("pay_password"));
        // The request carries the new pay password and its confirmation as separate fields.
        assertTrue(last("apiepay&act=editpassword").contains("zf_pass=654321, zf_pass_confirm=654321"));
    }

    @Test
    public void payPasswordSendsNothingOnMismatchOrWhenLoggedOut() throws Exception {
        login();
        SetPayPasswordActivity a = start(SetPayPasswordActivity.class, null);
        submit(a, "000000", "123456", "123465");
        waitToast("2次输入新密码不一致");
        // A blank kept token stops the screen from sending anything at all.
        User.keepToken(app, "");
        submit(a, "000000", "123456", "123456");
        // Gives any request time to go out before counting, so a zero count means none was sent.
        idle(300);
        assertEquals(0, count("apiepay&act=editpassword"));
        assertEquals("", me().get("pay_password"));
    }

    @Test
    public void logoutClearsTheTokenAndTheMainScreenGoesBackToTabOne() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_icon4));
        ViewPager vp = main.findViewById(R.id.vp);
        // Tab 4 is page index 3 of the pager.
        assertEquals(3, vp.getCurrentItem());
        SettingActivity a = start(SettingActivity.class, null);
        click(a.findViewById(R.id.exit_user));
        waitToast("注销成功");
        assertTrue(a.isFinishing());
        assertEquals("", User.getTokenStr(app));
        assertNull(User.getUser(app));
        // After logout the main screen goes back to page 0 and the home icon shows the mainhome
        // image again.
        waitUntil(() -> vp.getCurrentItem() == 0);
        assertEquals(R.mipmap.mainhome, shadowOf(((ImageView) main.findViewById(R.id.main_iv_home)).getDrawable()).getCreatedFromResId());
    }
}
