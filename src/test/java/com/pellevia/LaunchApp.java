package com.pellevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the backend stand-in, "starts" the app as a launcher would (the MAIN/LAUNCHER activity of the
 * manifest) and prints the texts on screen. Not matched by surefire's default includes; README names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer().start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 100; i++) { // let the first requests come back from the stand-in
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Launched " + intent.getComponent().flattenToShortString() + " against " + server.baseUrl());
        print(activity.getWindow().getDecorView(), "  ");
        server.stop();
    }

    private static void print(View v, String indent) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
            System.out.println(indent + v.getClass().getSimpleName() + " " + id + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }
}
