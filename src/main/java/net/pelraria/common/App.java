/*
 * Keeps the one Application object reachable from static code and tracks whether any activity is
 * visible. onCreate stores the instance and registers the app as its own lifecycle listener. Until
 * it has run, getInstance returns null and the counter stays 0. getAppState reads that counter.
 */
package net.pelraria.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.model.User;

public class App extends Application implements Application.ActivityLifecycleCallbacks {

    public enum AppState {
        APP_ON_FG,
        APP_ON_BG
    }

    /**
     * Set once, in onCreate.
     */
    private static App instance;

    /**
     * Activities between their start and stop; the app is in the foreground while any is.
     */
    private int startedActivities = 0;

    public static App getInstance() {
        return instance;
    }

    /**
     * Reads the stored JSON again on each call, and is null when no user has been saved.
     */
    public static User getCurrentUser() {
        return AppPrefs.getInstance().getUser();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public AppState getAppState() {
        // Start and stop are counted rather than resume and pause. When activity A opens B, B
        // starts before A stops, so the count goes 1, 2, 1 and never passes through 0 during the
        // switch.
        return startedActivities > 0 ? AppState.APP_ON_FG : AppState.APP_ON_BG;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
