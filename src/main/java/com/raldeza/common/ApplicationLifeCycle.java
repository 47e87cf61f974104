/*
 * Application subclass that routes the app's Log class to Android's log, registers itself for
 * activity lifecycle callbacks and starts a hub connection when the process starts. Only resume
 * and pause have bodies. They set a shared static flag that isApplicationInForeground reads, and
 * the other callbacks are empty.
 */
package com.raldeza.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raldeza.common.logger.Log;
import com.raldeza.common.logger.LogNode;
import com.raldeza.connection.ConnectionService;

/**
 * The application: connects to the hub once at start and tracks whether one of its activities is
 * in the foreground.
 */
public class ApplicationLifeCycle extends Application implements Application.ActivityLifecycleCallbacks {

    private static boolean sInForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs, because Log drops messages while no node is set. The
        // throwable argument is not passed on.
        Log.setLogNode(new LogNode() {
            @Override
            public void println(int priority, String tag, String msg, Throwable tr) {
                android.util.Log.println(priority, tag, msg);
            }
        });
        registerActivityLifecycleCallbacks(this);
        // Runs once per process, not once per activity.
        ConnectionService.startActionConnect(this, null, null);
    }

    public static boolean isApplicationInForeground() {
        return sInForeground;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When one of the app's activities replaces another, the first pauses before the second
        // resumes. The flag briefly reads false and settles on true.
        sInForeground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        sInForeground = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
