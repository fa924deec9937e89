/*
 * Exercises MainActivity as opened from the launcher intent. ICONS, DOWN and UP are parallel
 * arrays indexed by tab position: assertTab expects the DOWN drawable on the current page's icon
 * and UP on all others. Each test inspects what the activity started through Robolectric shadows,
 * and the permission test drives the lifecycle itself to see which permissions are asked for
 * again.
 */
package com.pellevia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.LoginActivity;
import com.pellevia.activity.MainActivity;
import com.pellevia.activity.SellWorksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Issue 7: the main screen, its tabs, the publish menu, the permission check and the double-back exit. */
public class ShellTest extends AppTest {
    /**
     * Ordered as the ViewPager's pages 0 to 3; DOWN and UP must keep the same order and length,
     * since assertTab reads all three with one index.
     */
    private static final int[] ICONS = {R.id.main_iv_home, R.id.main_iv_class, R.id.main_iv_make, R.id.main_iv_my};
    private static final int[] DOWN = {R.mipmap.mainhome, R.mipmap.mainclass, R.mipmap.mainmake, R.mipmap.mainmy};
    private static final int[] UP = {R.mipmap.mainhome_up, R.mipmap.mainclass_up, R.mipmap.mainmake_up, R.mipmap.mainmy_up};

    private MainActivity launch() {
        // Taken from the package manager so MainActivity gets the same intent the launcher would
        // send.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity a = start(MainActivity.class, intent);
        // Cleared so later started and getNextStartedActivity checks see only what the test itself
        // triggers.
        shadowOf(a).clearNextStartedActivities(); // the permission request
        return a;
    }

    /** Asserts the page shown and that only its icon is the selected one. */
    private void assertTab(Activity a, int tab) {
        assertEquals(tab, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        for (int i = 0; i < ICONS.length; i++) {
            ImageView iv = a.findViewById(ICONS[i]);
            // getCreatedFromResId gives the mipmap the drawable was loaded from, so each icon is
            // checked by resource id rather than by pixels.
            assertEquals(i == tab ? DOWN[i] : UP[i], shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void launchShowsFourTabsAndTheHomeFeed() throws Exception {
        MainActivity a = launch();
        assertTab(a, 0);
        assertEquals(4, ((ViewPager) a.findViewById(R.id.vp)).getAdapter().getCount());
        // The expected feed is fetched straight from the test server, page 1 with cate_id 9, and
        // the home list is compared against it.
        Map<?, ?> data = (Map<?, ?>) json(post("apidefault", "page", "1", "cate_id", "9")).get("data");
        List<?> goods = (List<?>) ((Map<?, ?>) data.get("body")).get("goods_list");
        final ListView lv = a.findViewById(R.id.home_lv);
        // The adapter count includes the list headers, so once loaded it equals headers plus
        // goods; position 1 is then taken as the first goods row, which holds with one header.
        waitUntil(() -> lv.getAdapter().getCount() == lv.getHeaderViewsCount() + goods.size());
        Map<?, ?> first = (Map<?, ?>) goods.get(0);
        TextView desc = lv.getAdapter().getView(1, null, lv).findViewById(R.id.my_collect_style_tv_msg);
        assertEquals(first.get("description"), desc.getText().toString());
    }

    @Test
    public void tabsSwitchPageAndIconsAndTheLastAsksForLogin() throws Exception {
        MainActivity a = launch();
        click(a.findViewById(R.id.main_icon3));
        assertTab(a, 2);
        // Without login, the fourth tab starts LoginActivity and the pager stays on page 2.
        click(a.findViewById(R.id.main_icon4));
        started(a, LoginActivity.class);
        assertTab(a, 2);
        login();
        click(a.findViewById(R.id.main_icon4));
        // After login the same tap starts nothing and switches to page 3.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTab(a, 3);
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        assertTab(a, 1);
    }

    @Test
    public void addMenuOpensSellWorksWithTheChosenTitle() {
        MainActivity a = launch();
        int[] items = {R.id.main_pop_menu1, R.id.main_pop_menu2, R.id.main_pop_menu3};
        String[] titles = {"卖作品", "卖闲置", "卖拍卖"};
        // The popup is reopened on each pass because picking an item dismisses it; items and
        // titles are paired by index.
        for (int i = 0; i < items.length; i++) {
            click(a.findViewById(R.id.main_iv_add));
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            click(pop.getContentView().findViewById(items[i]));
            assertFalse(pop.isShowing());
            SellWorksActivity sell = follow(a, SellWorksActivity.class);
            assertEquals(titles[i], text(sell, R.id.base_title));
        }
        // The close button dismisses the popup without starting anything.
        click(a.findViewById(R.id.main_iv_add));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.main_pop_close));
        assertFalse(pop.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void everyStartAsksForStorageAndLocationUntilGranted() {
        // Built directly rather than through launch, so the permission request is still there to
        // inspect.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity sa = shadowOf(c.get());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(sa.getLastRequestedPermission().requestedPermissions));
        // After storage is granted, stopping and starting again must ask only for location, so the
        // check runs on each start and requests only what is still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        c.pause().stop().start();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(sa.getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() {
        MainActivity a = launch();
        LoginActivity login = start(LoginActivity.class, null);
        // The first press shows the toast and arms the exit; after 2100 ms the window has passed,
        // so the second press only warns again.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Waiting 1500 ms stays inside the two-second window, so the third press finishes
        // MainActivity and also LoginActivity, which was started separately.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(login.isFinishing());
    }
}
