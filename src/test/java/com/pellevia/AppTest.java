package com.pellevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.AndroidGeocoding;
import com.google.gson.Gson;
import com.pellevia.activity.MainActivity;
import com.pellevia.application.User;
import com.pellevia.server.StubServer;
import com.pellevia.utils.Xutils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Base of the job tests: a fresh backend stand-in per test, the app pointed at it, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
    }

    /** Lets the app's requests still under way come back to this test's screens before the stand-in stops. */
    @After
    public void stopServer() {
        settle();
        server.stop();
    }

    /** Waits until every request the app has sent is answered and its reply handed to the screens. */
    protected void settle() {
        try {
            Field field = Xutils.class.getDeclaredField("executor");
            field.setAccessible(true);
            final ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(Xutils.getInstance());
            waitUntil(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (and lets the request threads answer) until the condition holds, or fails. */
    protected void waitUntil(Callable<Boolean> condition) {
        try {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until the latest toast says the text. */
    protected void waitToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until a request to the endpoint has been answered at least n times in all. */
    protected void waitRequests(final String endpoint, final int n) {
        waitUntil(() -> count(endpoint) >= n);
        idle(100);
    }

    /** How many requests to the endpoint have been answered. */
    protected int count(String endpoint) {
        int c = 0;
        synchronized (server.log) {
            for (String line : server.log) if (line.startsWith(endpoint + " ")) c++;
        }
        return c;
    }

    /** The parameters of the latest request to the endpoint, as the stand-in logged them ("{k=v, ...}"). */
    protected String last(String endpoint) {
        synchronized (server.log) {
            for (int i = server.log.size() - 1; i >= 0; i--) {
                if (server.log.get(i).startsWith(endpoint + " ")) return server.log.get(i).substring(endpoint.length() + 1);
            }
        }
        return null;
    }

    /** Lets pending replies arrive for about ms milliseconds. */
    protected void idle(int ms) {
        for (int i = 0; i < ms / 10; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        ShadowLooper.idleMainLooper();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent)
                .setup().get();
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The screen the activity started last: asserts its class and returns the intent. */
    protected static Intent started(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Starts the screen the activity started last, checking it is the expected one. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        return start(cls, started(from, cls));
    }

    /** Opens the main screen, taps tab 4 (the profile) and one of its menu rows; returns the screen it opens. */
    protected <T extends Activity> T fromMine(int menuId, Class<T> cls) {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_icon4));
        click(main.findViewById(menuId));
        return follow(main, cls);
    }

    /** Taps the view once the replies under way have arrived, as a user taps a screen that has loaded. */
    protected void click(View v) {
        settle();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps 收藏 and taps it again: the label follows, and the stand-in holds the favourite (key = value) only in between. */
    protected void collectAndUncollect(Activity a, String key, String value) {
        click(a.findViewById(R.id.collect_llt));
        waitUntil(() -> "已收藏".equals(text(a, R.id.collect_tv)));
        assertEquals(value, server.table("favorites").get(0).get(key));
        click(a.findViewById(R.id.collect_llt));
        waitUntil(() -> "收藏".equals(text(a, R.id.collect_tv)));
        assertTrue(server.table("favorites").isEmpty());
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Row pos of a RecyclerView, scrolled to and laid out. */
    protected static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The texts of the view id in the rows the RecyclerView shows. */
    protected static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i), id));
        return out;
    }

    /** Grants the location permissions; the device's next fix is at lat, lng. */
    protected static void fixAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** What the device's Geocoder answers from now on. */
    protected static void geocoderFinds(Address... found) {
        shadowOf(AndroidGeocoding.geocoder()).setFromLocation(Arrays.asList(found));
    }

    /** The stand-in's row of the user login() registers. */
    protected Map<String, Object> me() {
        return server.find("users", "user_name", "13800000001");
    }

    /** Posts to the stand-in as the app does (signed form), returning the raw JSON. */
    protected String post(String endpoint, String... keyValues) throws Exception {
        TreeMap<String, String> p = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) p.put(keyValues[i], keyValues[i + 1]);
        p.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("sign", StubServer.sign(p));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "?app=" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Registers a new user with the SMS code the stand-in sent, keeps the login as the app does; returns the token. */
    protected String login(String phone, String password) throws Exception {
        post("apimember&act=send_code", "user_name", phone);
        post("apimember&act=register", "user_name", phone, "password", password, "confirm_code", server.smsCodes.get(phone));
        String json = post("apimember&act=applogin", "user_name", phone, "password", password);
        User.keepToken(RuntimeEnvironment.getApplication(), json);
        return User.getTokenIsNull(RuntimeEnvironment.getApplication());
    }

    protected String login() throws Exception {
        return login("13800000001", "secret1");
    }

    /** Adds an address in Guangzhou through the stand-in as AddAddressActivity does; returns its id. */
    protected String address(String token, String consignee, String isDefault) throws Exception {
        post("apimember&act=add_address", "token", token, "consignee", consignee, "region_id", "358", "address", consignee + "路1号",
                "phone_mob", "13900000000", "is_default", isDefault);
        return String.valueOf(server.where("addresses", "consignee", consignee).get(0).get("addr_id"));
    }

    protected static Map<?, ?> json(String s) {
        return new Gson().fromJson(s, Map.class);
    }
}
