/*
 * Drives the settings screen under Robolectric and checks its update check, cache clearing, about
 * page and feedback form against the server's tables and request counts. The settings screen is
 * reached through the main screen's profile tab. Each test but the validation one enters through
 * settings(), which taps the profile menu entry and follows the started SettingActivity. Both
 * update tests depend on the app_version row: the seeded row produces the newer-version offer,
 * while setting it to "1" makes the check answer with a toast only. The feedback tests check the
 * stored feedback row and the order in which the form validates its fields.
 */
package com.pellevia.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.activity.FeedBackActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.SettingActivity;
import com.pellevia.activity.WebviewActivity;
import com.pellevia.utils.MyDialog;
import com.pellevia.utils.Tool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Jobs 6 and 7 of the account issue: update check and download, cache, about page, feedback. */
public class SettingTest extends AccountScreens {

    private SettingActivity settings() throws Exception {
        MainActivity main = profileTab();
        click(main.findViewById(R.id.llt_my_center_menu10));
        return follow(main, SettingActivity.class);
    }

    /**
     * The update dialog appears only after the version request answers, so this polls for a
     * showing MyDialog instead of reading the latest dialog at once.
     */
    private void waitMyDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndItsPackageChecked() throws Exception {
        SettingActivity s = settings();
        click(s.findViewById(R.id.setting_item5));
        waitMyDialog();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", text(offer, R.id.dialog_newversion_title));
        assertEquals("修复已知问题，优化使用体验。", text(offer, R.id.dialog_newversion_context));
        // Tapping download replaces the offer with a progress dialog; the download reaches 100%,
        // the package check then fails, and the dialog is closed rather than left open.
        click(offer.findViewById(R.id.dialog_newversion_down));
        waitToast("安装包校验失败");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("已下载100%", text(progress, R.id.dialog_progress_title));
        assertFalse(progress.isShowing());
        // A package that fails the check is not kept at the app path, and no installer screen is
        // started for it.
        assertFalse(new File(Tool.getAppPathStr()).exists());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        // With the server's version lowered to "1", the check only toasts, and the latest dialog
        // must not be a MyDialog.
        server.table("app_version").get(0).put("app_version", "1");
        SettingActivity s = settings();
        click(s.findViewById(R.id.setting_item5));
        waitToast("当前是最新版本");
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsZero() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // Writing 3 * 1024 = 3072 bytes before settings() opens lets the label read "3KB"; the
        // file must exist first because the size is checked right after the screen opens.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        SettingActivity s = settings();
        TextView size = s.findViewById(R.id.cache_size);
        assertEquals("3KB", size.getText().toString());
        // Clearing updates the same TextView to "0KB" in place and deletes the file from the cache
        // dir.
        click(s.findViewById(R.id.setting_item4));
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void aboutPageLoadsTheArticlesPage() throws Exception {
        SettingActivity s = settings();
        click(s.findViewById(R.id.setting_item1));
        WebviewActivity about = follow(s, WebviewActivity.class);
        assertEquals("关于我们", about.getTv_title().getText().toString());
        WebView wv = about.findViewById(R.id.wv);
        // The page URL is polled because it loads after the article request; exactly one
        // apiarticle&act=view request must have been made.
        waitUntil(() -> (server.baseUrl() + "article/4.html").equals(shadowOf(wv).getLastLoadedUrl()));
        assertEquals(1, count("apiarticle&act=view"));
    }

    /**
     * All three fields are retyped on every call, so each submit replaces the input of the
     * previous one.
     */
    private void submit(FeedBackActivity f, String title, String content, String phone) {
        type(f, R.id.title, title);
        type(f, R.id.content, content);
        type(f, R.id.phone, phone);
        click(f.findViewById(R.id.submit));
    }

    @Test
    public void feedbackIsStoredAndTheScreenCloses() throws Exception {
        SettingActivity s = settings();
        click(s.findViewById(R.id.setting_item2));
        FeedBackActivity f = follow(s, FeedBackActivity.class);
        submit(f, "闪退", "打开详情页时闪退", "13900000002");
        waitToast("感谢您的反馈");
        assertTrue(f.isFinishing());
        // The content field is stored under the "message" column and the phone under "mobile".
        Map<String, Object> row = server.table("feedback").get(0);
        assertEquals("闪退", row.get("title"));
        assertEquals("打开详情页时闪退", row.get("message"));
        assertEquals("13900000002", row.get("mobile"));
    }

    @Test
    public void feedbackChecksTitleContentThenPhone() throws Exception {
        // The form is started directly, without settings(), because only its checks are under
        // test.
        FeedBackActivity f = start(FeedBackActivity.class, null);
        // A single space counts as empty, so the title is trimmed before it is checked; the title
        // is checked before the content.
        submit(f, " ", "内容", "13900000002");
        assertEquals("请输入意见标题", ShadowToast.getTextOfLatestToast());
        submit(f, "标题", " ", "13900000002");
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the phone format check, while the eleven-digit number used above passes
        // it.
        submit(f, "标题", "内容", "1390000000");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // idle(300) gives any submit request time to arrive, so the zero count below shows that no
        // invalid form was sent.
        idle(300);
        assertEquals(0, count("apicustomer_message&act=index"));
        assertFalse(f.isFinishing());
    }
}
