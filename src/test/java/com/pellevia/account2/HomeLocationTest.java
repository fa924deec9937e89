/*
 * Tests the home-location screen opened from the profile editor: the city shown from a device fix
 * or from a point already saved on the server, a keyword search listing places in a popup, and
 * saving the chosen point both on the server and in the login info kept on the device. fixAt and
 * geocoderFinds set the location fix and the addresses the geocoder will return, and the Before
 * method makes AsyncTask work run inline so lookups end within the idle that follows. A test also
 * stops the screen before the fix arrives and checks the city is shown on return.
 */
package com.pellevia.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pellevia.R;
import com.pellevia.activity.HomeLocationActivity;
import com.pellevia.activity.UpdateMsgActivity;
import com.pellevia.application.User;
import com.pellevia.bean.LoginResultInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Job 11 of the account issue: the home location from the device or the saved point, place search, save. */
public class HomeLocationTest extends AccountScreens {

    @Before
    public void lookUpInPlace() {
        // Runs every AsyncTask on the calling thread, so a geocoder lookup finishes before the
        // looper idle that follows it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Builds an address located in 成都市, which is the text the city field is expected to show.
     */
    private static Address place(String name, String line, double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, line);
        a.setLocality("成都市");
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    private HomeLocationActivity homeLocation() throws Exception {
        UpdateMsgActivity u = editor();
        click(u.findViewById(R.id.update_llt_home));
        HomeLocationActivity h = follow(u, HomeLocationActivity.class);
        // Lets the first location lookup show its result before the test reads the city.
        idle(100);
        return h;
    }

    private static void search(HomeLocationActivity h, String keyword) {
        EditText et = h.findViewById(R.id.home_locaiton_et);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the main looper for 100 ms so the search popup is shown before the test reads it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void currentLocationThenSearchedPlaceIsSavedAsHome() throws Exception {
        fixAt(30.6, 104.0);
        geocoderFinds(place("锦江区", "锦江区红星路", 30.6, 104.0));
        HomeLocationActivity h = homeLocation();
        assertEquals("成都市", text(h, R.id.home_location_city));

        geocoderFinds(place("天府广场", "人民南路一段", 30.657, 104.066), place("春熙路", "锦江区春熙路", 30.655, 104.081));
        search(h, "广场");
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        assertEquals(2, count(list));
        View first = row(list, 0);
        // A row shows the feature name followed by the locality in brackets.
        assertEquals("天府广场(成都市)", text(first, R.id.name));
        click(first);
        click(h.getIv_right());
        waitToast("保存成功");
        Map<?, ?> saved = (Map<?, ?>) me().get("location");
        // The picked address's 30.657 and 104.066 are sent and stored as strings.
        assertEquals("30.657", saved.get("lat"));
        assertEquals("104.066", saved.get("lng"));
        // The login info kept on the device is updated with the same point.
        LoginResultInfo.DataBean.LocationBean kept = User.getLoginInfo(h).getData().getLocation();
        assertEquals("30.657", kept.getLat());
        assertEquals("104.066", kept.getLng());
    }

    @Test
    public void aFixThatCameAfterLeavingIsShownOnReturn() throws Exception {
        UpdateMsgActivity u = editor();
        // Granted before the screen starts so that it can ask for a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(u.findViewById(R.id.update_llt_home));
        // Built by hand from the intent the editor started, instead of follow, so the test
        // controls when the screen stops and restarts.
        ActivityController<HomeLocationActivity> c = Robolectric.buildActivity(HomeLocationActivity.class, started(u, HomeLocationActivity.class)).setup();
        // Stopped before the fix and its address exist; the city must still appear after restart
        // and resume.
        c.pause().stop();
        geocoderFinds(place("锦江区", "锦江区红星路", 30.6, 104.0));
        fixAt(30.6, 104.0);
        c.restart().resume();
        idle(100);
        assertEquals("成都市", text(c.get(), R.id.home_location_city));
    }

    @Test
    public void savedPointIsLookedUpAndCanBeSavedAsItIs() throws Exception {
        // Saves a point on the server first so the screen starts from it rather than from a device
        // fix.
        post("apimy_store&act=location", "token", login(), "lat", "30.655", "lng", "104.081");
        geocoderFinds(place("春熙路", "锦江区春熙路", 30.655, 104.081));
        HomeLocationActivity h = homeLocation();
        assertEquals("成都市", text(h, R.id.home_location_city));
        click(h.getIv_right());
        waitToast("保存成功");
        // Two location requests: the setup post and the save that sent the same point unchanged.
        assertEquals(2, count("apimy_store&act=location"));
        String sent = last("apimy_store&act=location");
        assertTrue(sent, sent.contains("lat=30.655") && sent.contains("lng=104.081"));
    }

    @Test
    public void nothingFoundAndNoPointPickedAreRefused() throws Exception {
        HomeLocationActivity h = homeLocation();
        // The geocoder returns no addresses for the search.
        geocoderFinds();
        search(h, "不存在的地方");
        assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
        click(h.getIv_right());
        // Without a picked point the save is refused locally, which the zero count below confirms.
        assertEquals("请选址家的位置后提交", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals(0, count("apimy_store&act=location"));
    }
}
