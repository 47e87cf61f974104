/*
 * Checks HomeActivity start-up against the hub: the map holder exists and Available is posted,
 * timer threads end once the screen is destroyed, and the handshake saves a connection id that the
 * first message/send acknowledges.
 */
package com.raldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.raldeza.common.Utilities;
import com.raldeza.home.HomeActivity;

import org.junit.Test;

import java.util.Set;

public class StartTest extends HubTestCase {

    @Test
    public void startConnectsAndPostsAvailable() {
        HomeActivity activity = home(null).get();
        assertNotNull(activity.findViewById(R.id.map_surface_holder));
        await(() -> told("driver/status", HomeActivity.DRIVER_STATUS_AVAILABLE));
    }

    @Test
    public void closedScreenStopsItsStatusTimer() {
        // This snapshot means only new threads count; java.util.Timer names its threads "Timer-"
        // plus a number by default.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        home(null).pause().stop().destroy();
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("Timer") && !before.contains(thread)));
    }

    @Test
    public void handshakeSavesIdAndAnswersAck() {
        HomeActivity activity = home(null).get();
        String id = Utilities.getSaveData(activity, Utilities.CONNECTION_ID);
        await(() -> !hub.received("message/send").isEmpty());
        JsonObject ack = hub.received("message/send").get(0);
        assertEquals("ConnectionAck", ack.get("PayloadType").getAsString());
        assertEquals(id, ack.get("ConnectionId").getAsString());
        // The acknowledgement is expected to carry the fixed sender id "none".
        assertEquals("none", ack.get("SenderId").getAsString());
    }
}
