/*
 * Robolectric tests of the home screen's job flow against the hub held by HubTestCase. They cover
 * offers, accepting, rejecting, reaching the pickup, boarding, fare metering, completing,
 * releasing, break and emergency statuses, the drawer's status and message rows, and exiting. The
 * helpers build on each other. offered opens the screen, fixes a position and pushes a booking.
 * accepted taps accept and waits for the to-pickup status. boarded moves to the pickup point and
 * boards. Each helper leaves controller and activity set for the test's later clicks and
 * assertions.
 */
package com.raldeza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldeza.home.HomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeJobsTest extends HubTestCase {
    /**
     * Set by offered or directly by a test, and read by click, shown and drawer.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    private DialogFragment offered() throws Exception {
        controller = home(null);
        activity = controller.get();
        // A known position before the booking arrives, so the offer is made with a location
        // present.
        locate(52.60, -2.75);
        push(BOOKING);
        return dialog(activity);
    }

    private void accepted() throws Exception {
        offered().getView().findViewById(R.id.btn_accept).performClick();
        // Waiting for the to-pickup status means later steps start from an accepted job.
        await(() -> told("driver/status", HomeActivity.DRIVER_STATUS_TO_PICKUP));
    }

    private void boarded() throws Exception {
        accepted();
        // Moves to the point that pickupPanelShowsOnlyWithin500Yards shows to be in pickup range,
        // where the on-board button is usable.
        locate(52.701, -2.75);
        click(R.id.btn_on_board);
        await(() -> told("order/progress", HomeActivity.JOB_STATUS_IN_PROGRESS));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // A wait whose condition holds at once, used so the await helper runs once after the click
        // before the caller asserts.
        await(() -> true);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        await(() -> true);
    }

    private void drawer(int position) {
        // The drawer fragment's ListView is the first child of the navigation_drawer container.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.navigation_drawer)).getChildAt(0);
        // The position is passed as the row id too, and no row view is given.
        list.performItemClick(null, position, position);
        await(() -> true);
    }

    @Test
    public void offerShowsAddressesAndClosesItselfAtZero() throws Exception {
        View offer = offered().getView();
        assertEquals("1 High St", text(offer, R.id.txt_pickup_address));
        assertEquals("Station Rd", text(offer, R.id.txt_drop_address));
        assertEquals("com.raldeza", bookings().get(0).getPackage());
        // Seeing 29 shows that the countdown has started ticking.
        await(() -> text(offer, R.id.txt_timer).equals("29"));
        // The longer wait lets the countdown run out. Expiry must close the dialog without posting
        // a reject.
        await(40, () -> activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        assertFalse(told("order/progress", HomeActivity.JOB_STATUS_REJECT));
    }

    @Test
    public void offerEndingInTheBackgroundClosesOnReturn() throws Exception {
        View offer = offered().getView();
        controller.pause().stop();
        // The countdown keeps running while the screen is stopped. After it reaches 0, another 1.5
        // s pass before the screen returns, and the dialog must then close on resume.
        await(40, () -> text(offer, R.id.txt_timer).equals("0"));
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        controller.restart().resume();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void offerTimerEndsWithTheScreen() throws Exception {
        offered();
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Catches exceptions from any thread, so a timer tick after destroy would fail the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            controller.pause().stop().destroy();
            Thread.sleep(1500);
        } finally {
            // Restored in finally, so a failure here does not change the handler for later tests.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // An empty array means no thread threw in the 1.5 s after destroy.
        assertArrayEquals(new Throwable[0], uncaught.toArray());
    }

    @Test
    public void acceptLaunchesRouteToPickup() throws Exception {
        accepted();
        assertTrue(told("order/progress", HomeActivity.JOB_STATUS_ACCEPT));
        assertEquals("Pick up address: 1 High St", text(activity.getWindow().getDecorView(), R.id.txt_picup_address));
        assertTrue(shown(R.id.address_layout));
        assertTrue(shown(R.id.btn_recover));
    }

    @Test
    public void acceptBeforeAnyPositionShowsPickup() throws Exception {
        activity = home(null).get();
        push(BOOKING);
        // No locate call is made, so accepting must work before any position is known.
        dialog(activity).getView().findViewById(R.id.btn_accept).performClick();
        await(() -> told("driver/status", HomeActivity.DRIVER_STATUS_TO_PICKUP));
        assertEquals("Pick up address: 1 High St", text(activity.getWindow().getDecorView(), R.id.txt_picup_address));
    }

    @Test
    public void rejectKeepsDriverAvailable() throws Exception {
        offered().getView().findViewById(R.id.btn_reject).performClick();
        await(() -> told("order/progress", HomeActivity.JOB_STATUS_REJECT));
        // A reject must leave the driver's status untouched.
        assertFalse(told("driver/status", HomeActivity.DRIVER_STATUS_TO_PICKUP));
        assertFalse(shown(R.id.address_layout));
    }

    @Test
    public void pickupPanelShowsOnlyWithin500Yards() throws Exception {
        accepted();
        // 52.69 is 0.011 degrees, about 1,340 yards, south of 52.701. The panel stays hidden
        // there, appears at 52.701, and then hides the recover button.
        locate(52.69, -2.75);
        assertFalse(shown(R.id.layout_pickup));
        locate(52.701, -2.75);
        assertTrue(shown(R.id.layout_pickup));
        assertFalse(shown(R.id.btn_recover));
    }

    @Test
    public void onBoardMetersTheFareByMileageBands() throws Exception {
        // a device whose locale writes a decimal comma
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            accepted();
            // an offer during the job leaves the job's rates alone
            push(BOOKING.replace("2.50", "9.00"));
            // Waits until the second booking has been delivered, so boarding happens after it.
            await(() -> bookings().size() == 2);
            locate(52.701, -2.75);
            click(R.id.btn_on_board);
            await(() -> lastStatus().equals(HomeActivity.DRIVER_STATUS_TO_DESTINATION));
            assertEquals("drop off address: Station Rd", text(activity.getWindow().getDecorView(), R.id.txt_picup_address));
            assertTrue(shown(R.id.layout_terminate));
            // Before any movement the meter shows the first band's 2.50, written with a point even
            // under the German locale.
            assertEquals("\u00A3 2.5", text(activity.getWindow().getDecorView(), R.id.txt_charges));
            // A 0.02-degree move north is about 1.38 miles.
            locate(52.721, -2.75);
            // 1.38 miles: the first at 2.50, the other 0.38 at 1.80
            await(() -> text(activity.getWindow().getDecorView(), R.id.txt_charges).equals("\u00A3 3.18"));
        } finally {
            // Restores the default locale, so later tests format numbers as before.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void noShowMakesDriverAvailable() throws Exception {
        accepted();
        locate(52.701, -2.75);
        click(R.id.btn_not_show);
        // A no-show reports its job status and then frees the driver.
        await(() -> told("order/progress", HomeActivity.JOB_STATUS_NOT_SHOW));
        await(() -> lastStatus().equals(HomeActivity.DRIVER_STATUS_AVAILABLE));
    }

    @Test
    public void recoverReleasesOnlyOnYes() throws Exception {
        accepted();
        click(R.id.btn_recover);
        // Cancelling the recover prompt must not release the job.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(told("order/progress", HomeActivity.JOB_STATUS_RELEASED));
        click(R.id.btn_recover);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        await(() -> told("order/progress", HomeActivity.JOB_STATUS_RELEASED));
        await(() -> lastStatus().equals(HomeActivity.DRIVER_STATUS_AVAILABLE));
    }

    @Test
    public void terminateCompletesOrResumes() throws Exception {
        boarded();
        click(R.id.btn_terminate);
        View complete = dialog(activity).getView();
        // Boarding and terminating at the same point gives zero miles.
        assertEquals("Miles Travelled 0", text(complete, R.id.txt_distance));
        // Resume closes the dialog without completing, so the job stays open for the second
        // terminate.
        complete.findViewById(R.id.btn_resume).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        assertFalse(told("order/progress", HomeActivity.JOB_STATUS_COMPLETE));
        click(R.id.btn_terminate);
        dialog(activity).getView().findViewById(R.id.btn_complete).performClick();
        await(() -> told("order/progress", HomeActivity.JOB_STATUS_COMPLETE));
        await(() -> lastStatus().equals(HomeActivity.DRIVER_STATUS_AVAILABLE));
    }

    @Test
    public void breakToggleSwitchesAvailability() throws Exception {
        activity = home(null).get();
        // The first tap posts not-available, and the second posts available again.
        click(R.id.btn_driver_break);
        await(() -> told("driver/status", HomeActivity.DRIVER_STATUS_NOT_AVAILABLE));
        click(R.id.btn_driver_break);
        await(() -> lastStatus().equals(HomeActivity.DRIVER_STATUS_AVAILABLE));
    }

    @Test
    public void emergencyPostsEmergency() throws Exception {
        boarded();
        click(R.id.btn_emergency);
        // Emergency is checked while a passenger is on board.
        await(() -> told("driver/status", HomeActivity.DRIVER_STATUS_EMERGENCY));
    }

    @Test
    public void currentLocationNeedsAPosition() throws Exception {
        activity = home(null).get();
        click(R.id.btn_current_location);
        // With no position, the button only shows a toast. Once a position is set, no toast
        // follows.
        assertEquals(activity.getString(R.string.no_position_available), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        locate(52.60, -2.75);
        click(R.id.btn_current_location);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void drawerStatusPostsTheChosenStatus() throws Exception {
        activity = home(null).get();
        drawer(1);
        // Drawer row 1 opens a chooser whose item 1 is expected to post not-available.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> told("driver/status", HomeActivity.DRIVER_STATUS_NOT_AVAILABLE));
    }

    @Test
    public void drawerMessagesSendsTypedMessageOnly() throws Exception {
        activity = home(null).get();
        drawer(2);
        View messages = dialog(activity).getView();
        // An empty send shows the toast and sends nothing.
        messages.findViewById(R.id.btn_send).performClick();
        assertEquals("Please type a message", ShadowToast.getTextOfLatestToast());
        ((EditText) messages.findViewById(R.id.edt_message)).setText("Running late");
        messages.findViewById(R.id.btn_send).performClick();
        // The typed message is the second message/send the hub received. Index 0 was sent earlier
        // in the session.
        await(() -> hub.received("message/send").size() == 2);
        JsonObject message = hub.received("message/send").get(1);
        assertEquals("Communication", message.get("PayloadType").getAsString());
        assertEquals("Running late", message.getAsJsonObject("Payload").get("Message").getAsString());
    }

    @Test
    public void backOffersExitWhichDisconnects() throws Exception {
        activity = home(null).get();
        activity.onBackPressed();
        await(() -> true);
        // Cancel keeps the activity open. Exit finishes it and drops the hub connection.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        await(() -> true);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        await(() -> hub.connections() == 0);
    }
}
