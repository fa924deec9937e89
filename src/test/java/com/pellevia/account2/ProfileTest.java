/*
 * Covers the profile tab, the profile editor and the entry to the real-name screens. The tab is
 * checked to load the user's nickname, signature and favorite counts after logging in and again on
 * pull-to-refresh, which pull simulates with raw touch events. Avatar changes from the gallery and
 * from the camera go through pickVia, which opens the picture sheet and returns the picker intent,
 * and assertPortraitUploaded then checks the stub serves the compressed file as the new portrait.
 * The nickname and signature are edited through a shared dialog by edit.
 */
package com.pellevia.account2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pellevia.R;
import com.pellevia.activity.LoginActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.RealNameActivity;
import com.pellevia.activity.RealNameUploadActivity;
import com.pellevia.activity.UpdateMsgActivity;
import com.pellevia.application.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Jobs 8, 9 and 12 of the account issue: the profile tab, the profile editor, the real-name screens. */
public class ProfileTest extends AccountScreens {

    /** A finger drawn down the view from its top. */
    private static void pull(SwipeRefreshLayout v) throws Exception {
        // One gesture: down at y 10, moves from 30 to 1470 in steps of 60 (25 moves) and up at
        // 1470, each event timed by its y.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1500; y += 60) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, 1470, 0));
        // Lets the spinner's settle animation run for a second before the refresh state is
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(v.isRefreshing());
        // Robolectric runs the spinner's settle animation but never calls the view's onAnimationEnd,
        // where SwipeRefreshLayout hands the pull on to its listener: call it as the end of a frame would.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The spinner child is found by its simple class name.
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                end.invoke(v.getChildAt(i));
            }
        }
    }

    @Test
    public void profileTabLoadsOnLoginBroadcastAndOnPull() throws Exception {
        // The token returned by login is used to fill the user's data on the server through posts.
        String token = login();
        post("apimember&act=profile", "token", token, "nickname", "小画家", "description", "爱画画");
        post("apifavorite&act=add", "token", token, "type", "goods", "item_id", "101");
        post("apifavorite&act=add", "token", token, "type", "store", "item_id", "1");
        // Blanking the token makes the main screen start logged out, so its first user_info load
        // must not show the nickname.
        User.keepToken(RuntimeEnvironment.getApplication(), "");
        MainActivity main = start(MainActivity.class, null);
        waitRequests("apimember&act=user_info", 1);
        assertNotEquals("小画家", text(main, R.id.my_center_nikename));
        click(main.findViewById(R.id.main_icon4));
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pwd, "secret1");
        click(login.findViewById(R.id.login_submit));
        // After logging in from the login screen, the tab shows the nickname without being
        // reopened.
        waitUntil(() -> "小画家".equals(text(main, R.id.my_center_nikename)));
        assertEquals("爱画画", text(main, R.id.my_center_des));
        // One goods favorite counts as collected and one store favorite as followed.
        assertEquals("1", text(main, R.id.my_center_my_collect));
        assertEquals("1", text(main, R.id.attention));
        assertEquals("0", text(main, R.id.my_center_buy_goods));

        // A paimai favorite added after the tab loaded; after the pull the collected count becomes
        // 2, so it counts goods and paimai together.
        post("apifavorite&act=add", "token", User.getTokenIsNull(main), "type", "paimai", "item_id", "301");
        click(main.findViewById(R.id.main_icon4));
        SwipeRefreshLayout refresh = main.findViewById(R.id.myfragment_refresh);
        pull(refresh);
        waitUntil(() -> "2".equals(text(main, R.id.my_center_my_collect)));
        // The spinner stops once the reload has come back.
        assertFalse(refresh.isRefreshing());
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 2000 by 1500 bitmap encoded as JPEG at quality 90 serves as the picked picture.
        Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps the header row and a choice of the sheet; returns the picker intent the app started. */
    private Intent pickVia(UpdateMsgActivity u, int choice) {
        click(u.findViewById(R.id.update_llt_header));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice));
        IntentForResult started = shadowOf(u).getNextStartedActivityForResult();
        // Both pickers are started with request code 188.
        assertEquals(188, started.requestCode);
        return started.intent;
    }

    /** Waits for the upload; checks the stand-in serves the compressed picture as the user's new portrait. */
    private void assertPortraitUploaded() throws Exception {
        waitToast("修改成功");
        String portrait = (String) me().get("portrait");
        // The portrait is a path relative to the stub's base URL.
        assertTrue(portrait, portrait.startsWith("data/files/portrait/"));
        File[] compressed = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one compressed file is written to the public pictures folder; the stub must
        // serve those same bytes, so the upload sent the compressed copy.
        assertEquals(1, compressed.length);
        try (InputStream in = new URL(server.baseUrl() + portrait).openStream()) {
            assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), in.readAllBytes());
        }
        // A second user_info request means the editor reloaded the user after the upload.
        waitRequests("apimember&act=user_info", 2);
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        UpdateMsgActivity u = editor();
        Intent pick = pickVia(u, R.id.dialog_picture_takephoto);
        // The row with id dialog_picture_takephoto starts the gallery picker.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves the JPEG bytes for the picked uri.
        shadowOf(u.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertPortraitUploaded();
    }

    @Test
    public void avatarFromTheCameraIsUploaded() throws Exception {
        UpdateMsgActivity u = editor();
        Intent shot = pickVia(u, R.id.dialog_picture_location);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the FileProvider's external-path "."
        // The output uri's path starts with /external/; stripped, it is resolved against external
        // storage, so the photo lands where the screen will read it.
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external/", "")).toPath(), jpeg());
        // The camera returns no data; the screen must read the file it named in the output uri.
        shadowOf(u).receiveResult(shot, Activity.RESULT_OK, null);
        assertPortraitUploaded();
    }

    private void edit(UpdateMsgActivity u, int row, String title, String value) {
        click(u.findViewById(row));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, text(d, R.id.dialog_title));
        ((EditText) d.findViewById(R.id.dialog_et)).setText(value);
        click(d.findViewById(R.id.dialog_submit));
    }

    @Test
    public void nicknameAndSignatureAreEditedThroughTheDialog() throws Exception {
        UpdateMsgActivity u = editor();
        // A nickname with surrounding spaces must be saved trimmed.
        edit(u, R.id.update_name_llt, "修改名称", " 小画家 ");
        waitToast("修改成功");
        assertEquals("小画家", me().get("nickname"));
        assertEquals("小画家", text(u, R.id.update_et_username));
        edit(u, R.id.update_sign_llt, "修改签名", "爱画画");
        waitUntil(() -> "爱画画".equals(me().get("description")));
        assertEquals("爱画画", text(u, R.id.update_et_sign));
        // Editing the signature leaves the nickname unchanged.
        assertEquals("小画家", me().get("nickname"));
    }

    @Test
    public void realNameScreensOpenFromTheProfileEditor() throws Exception {
        UpdateMsgActivity u = editor();
        click(u.findViewById(R.id.update_llt_namecancel));
        RealNameActivity real = follow(u, RealNameActivity.class);
        // The real-name screen and the upload screen after it show the same title.
        assertEquals("实名认证", real.getTv_title().getText().toString());
        click(real.findViewById(R.id.real_to_next));
        RealNameUploadActivity upload = follow(real, RealNameUploadActivity.class);
        assertEquals("实名认证", upload.getTv_title().getText().toString());
    }
}
