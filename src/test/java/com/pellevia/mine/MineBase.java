package com.pellevia.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Shared steps of the "mine" job tests: the way in through the profile tab, following screens, reading lists. */
abstract class MineBase extends AppTest {

    /** The logged-in user's row in the stand-in. */
    protected Map<String, Object> me() {
        return server.find("users", "user_name", "13800000001");
    }

    /** Opens the main screen, taps tab 4 (the profile) and one of its menu rows; returns the screen it opens. */
    protected <T extends Activity> T fromMine(int menuId, Class<T> cls) {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_icon4));
        click(main.findViewById(menuId));
        return follow(main, cls);
    }

    /** Starts the screen the activity asked for last, checking it is the expected one. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The laid-out row at the adapter position. */
    protected static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }
}
