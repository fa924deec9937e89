package com.pellevia.account2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.UpdateMsgActivity;

/** The way in shared by the account2 tests: the profile tab of the main screen and its profile editor. */
abstract class AccountScreens extends AppTest {

    /** Logs in, starts the main screen and taps tab 4 (the profile). */
    protected MainActivity profileTab() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_icon4));
        shadowOf(main).clearNextStartedActivities(); // the permission request of the main screen's start
        return main;
    }

    /** The profile editor, opened from the profile tab once it has loaded the user. */
    protected UpdateMsgActivity editor() throws Exception {
        MainActivity main = profileTab();
        waitRequests("apimember&act=user_info", 1);
        click(main.findViewById(R.id.my_center_upadte));
        return follow(main, UpdateMsgActivity.class);
    }

    protected static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }
}
