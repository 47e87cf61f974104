/*
 * Robolectric tests of the hub connection, using HubTestCase's helpers and the hub it holds. The
 * first test checks that bookings pushed while the home screen is stopped raise notifications. It
 * then checks that tapping the first notification opens the screen on the newest offer, and that a
 * released job's restarted screen does not offer it again. The second test checks that a
 * disconnect request drops the hub's connection count to zero.
 */
package com.raldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raldeza.connection.ConnectionService;
import com.raldeza.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

public class ConnectionTest extends HubTestCase {

    @Test
    public void backgroundOfferNotifiesAndTapOffersNewestBooking() throws Exception {
        // With the home screen paused and stopped, pushes are expected to surface as notifications
        // rather than as an offer dialog.
        home(null).pause().stop();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        push(BOOKING);
        await(() -> notifications.size() == 1);
        // Keeps the two pushes apart in time, because the test expects the second booking to be
        // the newer one.
        Thread.sleep(5);
        push(BOOKING.replace("1 High St", "2 Mill Lane"));
        await(() -> notifications.size() == 2);
        Notification first = notifications.getAllNotifications().get(0);
        assertEquals("New Job Alert!", first.extras.getString(Notification.EXTRA_TEXT));
        // The notification's PendingIntent must be immutable.
        assertTrue(shadowOf(first.contentIntent).isImmutable());
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        ActivityController<HomeActivity> controller = home(tap);
        HomeActivity activity = controller.get();
        View offer = dialog(activity).getView();
        // The first notification was tapped, yet the second booking's address is shown, so the
        // offer follows the newest booking.
        assertEquals("2 Mill Lane", ((TextView) offer.findViewById(R.id.txt_pickup_address)).getText().toString());
        // released, the job's screen restarts without offering the booking again
        locate(52.60, -2.75);
        // Accepting and then confirming recover releases the job. The test waits for the activity
        // to be replaced, then checks that no offer dialog is attached.
        offer.findViewById(R.id.btn_accept).performClick();
        await(() -> activity.findViewById(R.id.btn_recover).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_recover).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // controller.get() returns a different instance once the activity has been recreated.
        await(() -> controller.get() != activity);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void disconnectStopsTheConnection() {
        // The app connects when it starts, so exactly one connection is expected before the
        // disconnect.
        await(() -> hub.connections() == 1);
        ConnectionService.startActionDisconnect(RuntimeEnvironment.getApplication(), null, null);
        await(() -> hub.connections() == 0);
    }
}
