/*
 * Exercises the orders list. The first entry of the home screen's navigation drawer is tapped, the
 * DetailActivity it asks to start is built from that intent, and its list fragment is read. One
 * test rejects a pushed booking and then pushes a second one, expecting two rows, newest first,
 * each ending with its status. The other test breaks the hub URL and expects an empty list that
 * shows a message.
 */
package com.raldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeza.common.Utilities;
import com.raldeza.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrdersTest extends HubTestCase {

    private ListFragment orders(HomeActivity home) {
        // The drawer's first child is taken as the ListView, and item 0 as the entry that opens
        // the orders.
        ListView drawer = (ListView) ((ViewGroup) home.findViewById(R.id.navigation_drawer)).getChildAt(0);
        drawer.performItemClick(null, 0, 0);
        // Robolectric only records the started activity, so the test builds DetailActivity from
        // that intent itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        return (ListFragment) detail.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void ordersListsPushedBookingsWithTheirStatus() throws Exception {
        HomeActivity home = home(null).get();
        push(BOOKING);
        dialog(home).getView().findViewById(R.id.btn_reject).performClick();
        // The Reject must reach the hub before the second push, so the first booking's status is
        // settled.
        await(() -> told("order/progress", HomeActivity.JOB_STATUS_REJECT));
        push(BOOKING.replace("1 High St", "2 Mill Lane"));
        ListFragment orders = orders(home);
        // A null adapter is treated as not yet loaded.
        await(() -> orders.getListAdapter() != null);
        assertEquals(2, orders.getListAdapter().getCount());
        String newest = (String) orders.getListAdapter().getItem(0), oldest = (String) orders.getListAdapter().getItem(1);
        // Row 0 is the newest booking; it ends with a pound sign, the price, two spaces and
        // Dispatched.
        assertTrue(newest, newest.contains("2 Mill Lane to Station Rd") && newest.endsWith("\u00A3 12.50  Dispatched"));
        assertTrue(oldest, oldest.contains("1 High St") && oldest.endsWith("Reject"));
    }

    @Test
    public void ordersErrorShowsAWord() {
        HomeActivity home = home(null).get();
        // This is set after home has connected, so only later requests, such as the orders
        // request, go to this path.
        Utilities.HUB_URL = hub.url() + "nowhere/";
        ListFragment orders = orders(home);
        await(() -> orders.getListAdapter() != null);
        assertEquals(0, orders.getListAdapter().getCount());
        assertEquals("Orders could not be loaded", ((TextView) orders.getListView().getEmptyView()).getText().toString());
    }
}
