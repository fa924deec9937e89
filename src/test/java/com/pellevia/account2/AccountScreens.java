package com.pellevia.account2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.UpdateMsgActivity;

import java.util.Map;

/** The way in shared by the account2 tests: the profile tab of the main screen, and following started screens. */
abstract class AccountScreens extends AppTest {

    /** Logs in, starts the main screen and taps tab 4 (the profile). */
    protected MainActivity profileTab() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_icon4));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of the main screen's start
        }
        return main;
    }

    /** The profile editor, opened from the profile tab once it has loaded the user. */
    protected UpdateMsgActivity editor() throws Exception {
        MainActivity main = profileTab();
        waitRequests("apimember&act=user_info", 1);
        click(main.findViewById(R.id.my_center_upadte));
        return follow(main, UpdateMsgActivity.class);
    }

    /** Starts the screen the activity just asked for, checking that it is cls. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** The stand-in's row of the logged-in user. */
    protected Map<String, Object> user() {
        return server.find("users", "user_name", "13800000001");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
