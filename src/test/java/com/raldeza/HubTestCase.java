/*
 * Base for the app tests. Before each test it starts a HubServer on -Dhub.port, or on port 0 when
 * that is unset, and points Utilities.HUB_URL at it; after the test it stops the server. Tests
 * drive activities, then poll with await. Each round of await idles the main looper and passes
 * every newly started service intent to a single ConnectionService before checking its condition.
 * Further helpers post bookings to the hub over HTTP, simulate GPS fixes, and read back the
 * broadcasts the app sent and the JSON the hub received.
 */
package com.raldeza;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.google.gson.JsonObject;
import com.raldeza.common.Utilities;
import com.raldeza.connection.ConnectionService;
import com.raldeza.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hub.HubServer;

/**
 * Runs the app under Robolectric against the stand-in hub, doing the host's part: each service the
 * app starts is run through its handler, and the main looper is kept going while a test waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HubTestCase {
    /**
     * Has two price bands, 0 to 1 mile at 2.50 and 1 to 50 miles at 1.80. OrdersTest swaps the
     * text "1 High St" for another street to make a second, distinct booking, so that text must
     * appear here exactly once.
     */
    protected static final String BOOKING = "{\"Payload\":{\"ClientName\":\"Ann\",\"FromLocation\":\"1 High St\","
            + "\"FromLocationLatLong\":\"52.70,-2.75\",\"ToLocation\":\"Station Rd\",\"ToLocationLatLong\":\"52.75,-2.75\","
            + "\"PickupTime\":\"2026-12-12 10:00\",\"Price\":\"12.50\",\"DriverMeterString\":{\"DriverPrices\":["
            + "{\"FromMile\":\"0\",\"ToMile\":\"1\",\"Rate\":\"2.50\"},{\"FromMile\":\"1\",\"ToMile\":\"50\",\"Rate\":\"1.80\"}]}}}";

    protected HubServer hub;
    /**
     * Created on the first started intent and reused for the rest of the test, so every later
     * intent reaches the same instance.
     */
    private ConnectionService service;
    /**
     * Rises by one for each command, so the first one delivered is 1.
     */
    private int startId;

    @Before
    public void startHub() throws Exception {
        hub = new HubServer(Integer.getInteger("hub.port", 0));
        hub.start();
        // HUB_URL is static, so any test that changed it in a previous run is pointed back at this
        // test's hub here.
        Utilities.HUB_URL = hub.url();
    }

    @After
    public void stopHub() {
        hub.stop();
    }

    /**
     * Hands each service intent the app started to ConnectionService, as Android would.
     */
    protected void runServices() {
        Intent intent;
        // getNextStartedService takes each intent off the queue, so each one is delivered once and
        // the loop ends when none are left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.setupService(ConnectionService.class);
            }
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    protected void await(BooleanSupplier condition) {
        await(15, condition);
    }

    protected void await(int seconds, BooleanSupplier condition) {
        // The 1000L keeps the product a long, so large waits cannot overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            // Idling first runs work posted to the main thread, and the services that work starts
            // are handled in the same round.
            shadowOf(Looper.getMainLooper()).idle();
            runServices();
            if (condition.getAsBoolean()) {
                // A second idle lets work queued while the condition came true finish before the
                // caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            // The deadline is checked only after the condition fails, so a condition that is true
            // at the deadline still passes; fail throws an AssertionError.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The 20 ms pause gives background threads, such as HTTP calls, time to progress
                // between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * HomeActivity up and connected to the hub.
     */
    protected ActivityController<HomeActivity> home(Intent intent) {
        // Returns once the hub holds a connection and the app has saved a non-empty connection id;
        // callers keep the controller to drive the lifecycle further.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        await(() -> hub.connections() > 0 && !Utilities.getSaveData(controller.get(), Utilities.CONNECTION_ID).isEmpty());
        return controller;
    }

    protected void locate(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The fix is stamped with the current time; simulateLocation hands it to the registered
        // listeners, and the idle runs what they post.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void push(String booking) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(hub.url() + "operator/booking").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(booking.getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request and waits for the hub's answer; the code
        // itself is discarded.
        post.getResponseCode();
    }

    /**
     * The booking broadcasts the app has sent.
     */
    protected List<Intent> bookings() {
        List<Intent> bookings = new ArrayList<>();
        // Robolectric keeps every broadcast sent; only those carrying a JOB_BOOKING_JSON extra are
        // kept here, in the order they were sent.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.hasExtra("JOB_BOOKING_JSON")) {
                bookings.add(intent);
            }
        }
        return bookings;
    }

    protected DialogFragment dialog(HomeActivity activity) {
        // Waits for a fragment tagged "dialog" to appear, then looks it up again to return it.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * The last driver status the hub was told.
     */
    protected String lastStatus() {
        List<JsonObject> statuses = hub.received("api/driver/status");
        // Takes the newest received status, so it throws IndexOutOfBoundsException when the hub
        // has received none.
        return statuses.get(statuses.size() - 1).getAsJsonObject("Payload").get("DriverStatus").getAsString();
    }

    /**
     * Whether the hub was told this driver status, or this job status when path is order/progress.
     */
    protected boolean told(String path, String status) {
        for (JsonObject message : hub.received("api/" + path)) {
            JsonObject payload = message.getAsJsonObject("Payload");
            // Any path other than driver/status is read through OrderStatus; messages that lack
            // the field are skipped.
            String field = path.equals("driver/status") ? "DriverStatus" : "OrderStatus";
            if (payload.has(field) && payload.get(field).getAsString().equals(status)) {
                return true;
            }
        }
        return false;
    }
}
