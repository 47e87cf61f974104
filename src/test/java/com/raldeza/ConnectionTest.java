package com.raldeza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldeza.connection.ConnectionService;
import com.raldeza.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class ConnectionTest extends HubTestCase {

    @Test
    public void backgroundOfferNotifiesAndTapOffersNewestBooking() throws Exception {
        home(null).pause().stop();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        push(BOOKING);
        await(() -> notifications.size() == 1);
        Thread.sleep(5);
        push(BOOKING.replace("1 High St", "2 Mill Lane"));
        await(() -> notifications.size() == 2);
        Notification first = notifications.getAllNotifications().get(0);
        assertEquals("New Job Alert!", first.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        HomeActivity activity = home(tap).get();
        TextView pickup = (TextView) dialog(activity).getView().findViewById(R.id.txt_pickup_address);
        assertEquals("2 Mill Lane", pickup.getText().toString());
    }

    @Test
    public void disconnectStopsTheConnection() {
        await(() -> hub.connections() == 1);
        ConnectionService.startActionDisconnect(RuntimeEnvironment.getApplication(), null, null);
        await(() -> hub.connections() == 0);
    }
}
