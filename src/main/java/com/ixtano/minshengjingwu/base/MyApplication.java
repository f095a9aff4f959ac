/*
 * Starts the shared RememberMe store and tracks every live activity through lifecycle callbacks,
 * so exit() can finish them all from one place.
 */
package com.ixtano.minshengjingwu.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixtano.minshengjingwu.config.RememberMe;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up RememberMe and keeps the open activities so that exit() can end them.
 */
public class MyApplication extends Application {

    /**
     * Static and changed only by the callbacks below: an activity is added when it is created and
     * removed when it is destroyed.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so RememberMe.get() already returns the store by
        // the time activities call it.
        RememberMe.onCreate(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Ends every activity of the app. */
    public void exit() {
        // Loops over a copy, so the removals made by onActivityDestroyed as activities close
        // cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
