/*
 * Drives the login, SMS registration and password-reset screens through their views against the
 * stub server the base class holds, then checks the token kept by User against the one stored in
 * the server's users table. The helpers set up an account that exists on the server but is logged
 * out on the device, and reach the login screen the way tab 4 of the main screen opens it. Replies
 * come back asynchronously, so each test waits for a toast, a finishing activity or a changed text
 * rather than asserting straight after a tap. Request counts are compared before and after the
 * local input checks to show that a refused input never reaches the server.
 */
package com.pellevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.ForgetPwdActivity;
import com.pellevia.activity.LoginActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.RegisActivity;
import com.pellevia.application.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Issue 8 jobs 1-3: log in, register with an SMS code, reset a forgotten password. */
public class LoginTest extends AppTest {
    /**
     * The application context whose stored token the tests blank and read back through User.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A registered user who is logged out. */
    private void registered(String phone, String pwd) throws Exception {
        // The base class's login leaves a token kept on the device; blanking it right after means
        // the screens start logged out while the account stays on the server.
        login(phone, pwd);
        User.keepToken(app, "");
    }

    /** The login screen as tab 4 opens it on the main screen. */
    private LoginActivity loginFromTab4() {
        MainActivity main = start(MainActivity.class, null);
        // Drops the activities the main screen started on its own, so that follow finds the login
        // screen started by the tap on tab 4.
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.main_icon4));
        return follow(main, LoginActivity.class);
    }

    /**
     * The token the stub stores in the users row whose user_name is the phone; comparing it with
     * the kept token proves the app kept exactly what the server issued.
     */
    private Object serverToken(String phone) {
        return server.find("users", "user_name", phone).get("token");
    }

    @Test
    public void loginKeepsTheTokenAndOpensMain() throws Exception {
        registered("13800000005", "secret5");
        LoginActivity a = loginFromTab4();
        type(a, R.id.login_phone, "13800000005");
        type(a, R.id.login_pwd, "secret5");
        click(a.findViewById(R.id.login_submit));
        // A successful login finishes the login screen, so waiting for isFinishing is how the test
        // knows the reply has arrived.
        waitUntil(a::isFinishing);
        assertEquals(serverToken("13800000005"), User.getTokenIsNull(app));
        MainActivity main = follow(a, MainActivity.class);
        final TextView nickname = main.findViewById(R.id.my_center_nikename);
        // The nickname is filled only after the main screen loads the user, which happens later
        // than the login reply, hence a wait instead of an assert.
        waitUntil(() -> "13800000005".equals(nickname.getText().toString()));
    }

    @Test
    public void loginChecksPhoneAndLengthLocallyAndShowsTheServersRefusal() throws Exception {
        registered("13800000005", "secret5");
        // Baseline count of login requests, which already includes the one registered() made.
        int logins = count("apimember&act=applogin");
        LoginActivity a = loginFromTab4();
        // With 2 as its second digit, this number must be refused by the local phone format check.
        type(a, R.id.login_phone, "12800000005");
        type(a, R.id.login_pwd, "secret5");
        click(a.findViewById(R.id.login_submit));
        waitToast("手机号格式不正确");
        type(a, R.id.login_phone, "13800000005");
        // Five characters, one fewer than the minimum of six the toast names.
        type(a, R.id.login_pwd, "12345");
        click(a.findViewById(R.id.login_submit));
        waitToast("请输入6-16密码");
        // An unchanged count shows that neither of the two refusals sent a login request.
        assertEquals(logins, count("apimember&act=applogin"));
        // Right length but the wrong password, so this time the server refuses: no token is kept
        // and the screen stays open.
        type(a, R.id.login_pwd, "secret6");
        click(a.findViewById(R.id.login_submit));
        waitToast("用户名或密码错误");
        assertEquals("", User.getTokenStr(app));
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeKeepsTheToken() throws Exception {
        LoginActivity login = loginFromTab4();
        click(login.findViewById(R.id.login_regis));
        assertTrue(login.isFinishing());
        RegisActivity a = follow(login, RegisActivity.class);
        type(a, R.id.regis_phone, "13900000009");
        final TextView getcode = a.findViewById(R.id.regis_getcode);
        click(getcode);
        // The code button turns off as soon as it is tapped, before any reply arrives.
        assertFalse(getcode.isEnabled());
        // The label becomes a seconds countdown; accepting 50 to 60 lets the test pass even if a
        // few seconds go by before it reads the label.
        waitUntil(() -> getcode.getText().toString().matches("5\\d|60"));
        assertFalse(getcode.isEnabled());
        // Chooses a code that cannot match the one the stub stored: if the stored code is 000000
        // it types 111111, otherwise 000000.
        type(a, R.id.regis_code, "000000".equals(server.smsCodes.get("13900000009")) ? "111111" : "000000");
        type(a, R.id.regis_pwd, "secret9");
        click(a.findViewById(R.id.regis_submit));
        waitToast("验证码错误");
        // Advancing the main looper by 60 seconds runs the countdown out, after which the button
        // shows the retry label and is enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", getcode.getText().toString());
        assertTrue(getcode.isEnabled());
        // The code the stub recorded for this phone, so the registration goes through.
        type(a, R.id.regis_code, server.smsCodes.get("13900000009"));
        click(a.findViewById(R.id.regis_submit));
        waitToast("注册成功");
        assertEquals(serverToken("13900000009"), User.getTokenIsNull(app));
        follow(a, MainActivity.class);
    }

    @Test
    public void registerChecksItsInputAndReEnablesGetCodeWhenTheRequestFails() {
        RegisActivity a = start(RegisActivity.class, null);
        TextView getcode = a.findViewById(R.id.regis_getcode);
        // Only ten digits, so the format check refuses it before any request.
        type(a, R.id.regis_phone, "1390000000");
        click(getcode);
        waitToast("手机号格式不正确");
        type(a, R.id.regis_phone, "13900000009");
        click(a.findViewById(R.id.regis_submit));
        waitToast("请输入验证码");
        type(a, R.id.regis_code, "123456");
        // Untrimmed this is seven characters, within 6 to 16; the length refusal that follows
        // shows the surrounding spaces are stripped and only five count.
        type(a, R.id.regis_pwd, " 12345 ");
        click(a.findViewById(R.id.regis_submit));
        waitToast("请输入6-16位长度密码");
        // None of the three refusals sent a code or registration request.
        assertEquals(0, count("apimember&act=send_code") + count("apimember&act=register"));
        // Points the server address at port 1 on loopback, so the next code request cannot
        // succeed.
        System.setProperty("pellevia.server", "http://127.0.0.1:1/");
        // Clears earlier toasts so that the non-null check below sees only a toast shown after the
        // failed request.
        ShadowToast.reset();
        click(getcode);
        waitUntil(() -> getcode.isEnabled() && ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndLoginTakesTheNewOne() throws Exception {
        registered("13800000007", "oldpass1");
        LoginActivity login = loginFromTab4();
        click(login.findViewById(R.id.login_forget));
        ForgetPwdActivity a = follow(login, ForgetPwdActivity.class);
        type(a, R.id.forget_phone, "13800000007");
        click(a.findViewById(R.id.forget_getcode));
        // Waits for the send_code count to reach two before the test reads the code the stub
        // recorded for this phone.
        waitRequests("apimember&act=send_code", 2);
        type(a, R.id.forget_code, server.smsCodes.get("13800000007"));
        type(a, R.id.forget_pwd, "newpass1");
        type(a, R.id.forget_qrpwd, "newpass1");
        click(a.findViewById(R.id.forget_submit));
        waitToast("密码已重置，请登录");
        // The reset screen closes itself; the login screen it was opened from stays open and is
        // reused below.
        assertTrue(a.isFinishing());
        type(login, R.id.login_phone, "13800000007");
        type(login, R.id.login_pwd, "newpass1");
        click(login.findViewById(R.id.login_submit));
        // The login screen finishes, so the new password was accepted.
        waitUntil(login::isFinishing);
        assertEquals(serverToken("13800000007"), User.getTokenIsNull(app));
    }

    @Test
    public void resetChecksItsInputAndShowsAWrongCodeRefused() throws Exception {
        registered("13800000007", "oldpass1");
        ForgetPwdActivity a = start(ForgetPwdActivity.class, null);
        type(a, R.id.forget_phone, "13800000007");
        click(a.findViewById(R.id.forget_submit));
        waitToast("请输入验证码");
        type(a, R.id.forget_code, "123456");
        type(a, R.id.forget_pwd, "12345");
        click(a.findViewById(R.id.forget_submit));
        waitToast("请输入6-16位密码");
        type(a, R.id.forget_pwd, "newpass1");
        type(a, R.id.forget_qrpwd, "newpass2");
        click(a.findViewById(R.id.forget_submit));
        waitToast("2次输入的密码不一致");
        // The three local refusals sent no reset request.
        assertEquals(0, count("apimember&act=find_password"));
        type(a, R.id.forget_qrpwd, "newpass1");
        click(a.findViewById(R.id.forget_submit));
        waitToast("验证码错误");
        // The server refused the wrong code, so the stored password is still the old one.
        assertEquals("oldpass1", server.find("users", "user_name", "13800000007").get("password"));
    }
}
