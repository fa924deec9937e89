package com.pellevia;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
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

    protected int count(String endpoint) {
        int c = 0;
        synchronized (server.log) {
            for (String line : server.log) if (line.startsWith(endpoint + " ")) c++;
        }
        return c;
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

    /** Taps the view once the replies under way have arrived, as a user taps a screen that has loaded. */
    protected void click(View v) {
        settle();
        v.performClick();
        ShadowLooper.idleMainLooper();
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

    protected static Map<?, ?> json(String s) {
        return new Gson().fromJson(s, Map.class);
    }
}
