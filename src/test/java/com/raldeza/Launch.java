package com.raldeza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.raldeza.common.Utilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app under Robolectric, its host here, against the stand-in hub. Robolectric
 * builds the Application from the manifest; this opens the launcher activity, runs the services
 * the app starts and keeps the main looper going for -Dlaunch.seconds (5 by default) while an
 * operator may push a booking to the hub (-Dhub.port fixes its port), then prints what it saw.
 * Left out of the plain test run: mvn -q test -Dtest=Launch
 */
public class Launch extends HubTestCase {

    @Test
    public void launch() throws Exception {
        System.out.println("launch: hub at " + hub.url() + "; push a booking by POSTing its JSON to "
                + hub.url() + "operator/booking");
        Application application = RuntimeEnvironment.getApplication();
        // The launcher activity is whatever the manifest names, not a fixed class.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // asSubclass fails fast if the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        System.out.println("launch: " + activity.getClass().getSimpleName() + " is up");
        int seconds = Integer.getInteger("launch.seconds", 5);
        // The await limit gets one spare second, so it ends on the clock reaching end instead of
        // failing; 5 seconds gives a 6-second limit.
        long end = System.currentTimeMillis() + seconds * 1000L;
        await(seconds + 1, () -> System.currentTimeMillis() >= end);

        System.out.println("launch: connection id " + Utilities.getSaveData(activity, Utilities.CONNECTION_ID));
        for (JsonObject status : hub.received("api/driver/status")) {
            System.out.println("launch: status posted " + status.getAsJsonObject("Payload").get("DriverStatus"));
        }
        // The cast assumes the launcher activity is a FragmentActivity.
        Object dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        System.out.println("launch: dialog shown " + (dialog == null ? "none" : dialog.getClass().getSimpleName()));
    }
}
