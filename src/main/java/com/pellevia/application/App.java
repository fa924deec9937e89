package com.pellevia.application;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pellevia.service.LocationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class App extends Application {

    private static App instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public LocationService locationService;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(getApplicationContext());
        // The support LoaderManager starts loaders once the activity's lifecycle is STARTED, which
        // the framework reports only after onStart returns. BaseMvpActivity.onStart needs its
        // presenter right after super.onStart(), so the state is moved there (this callback runs
        // inside Activity.onStart); the later ON_START is then a no-op.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof FragmentActivity) {
                    ((LifecycleRegistry) ((FragmentActivity) activity).getLifecycle())
                            .handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Drops the activities that have finished since, so the list holds only live screens.
     */
    public void addActivity(Activity activity) {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
