package com.valronex.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: reachable from anywhere through getInstance(), and keeps the open activities
 * so that exit() can close them all.
 */
public class ApplicationI extends Application {
    /**
     * Set in onCreate; null before the application has been created.
     */
    private static ApplicationI instance;
    /**
     * Changed only from lifecycle callbacks, which Android delivers on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ApplicationI getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity stays listed from creation until it is destroyed, including while it
                // is finishing.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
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
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every open activity; the process keeps running, so a screen started next (the
     * login) opens on its own.
     */
    public void exit() {
        // Iterates a copy, so entries removed by onActivityDestroyed during the loop cannot
        // disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
