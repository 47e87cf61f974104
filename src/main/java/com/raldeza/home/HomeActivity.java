/*
 * Runs the driver's home screen: a map that follows the device position, status reports to the
 * dispatcher, and one booking taken from offer to completion. Status moves from "Available"
 * through "DrivingToPickup" and "DrivingToDestination" back to "Available". Each step sends a
 * status payload through ConnectionService and posts a job status to "order/progress", and the
 * pickup and destination routes run in the SKTools navigation UI. mDriverStatus is the shared
 * state that decides which callbacks act. The shared field mDistance holds the remaining distance
 * to pickup while driving there, and the accumulated trip distance once the passenger is on board.
 */
package com.raldeza.home;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldeza.DetailActivity;
import com.raldeza.NavigationDrawer.NavigationDrawerFragment;
import com.raldeza.R;
import com.raldeza.common.DemoUtils;
import com.raldeza.common.Utilities;
import com.raldeza.common.activities.BaseActionBarActivity;
import com.raldeza.common.async.HttpPostRequest;
import com.raldeza.common.async.Response;
import com.raldeza.common.fragments.DialogClickListener;
import com.raldeza.common.logger.Log;
import com.raldeza.connection.ConnectionService;
import com.raldeza.dataManager.JoobBookingPayload.JobBookingMessage;
import com.raldeza.dataManager.MessageObject;
import com.raldeza.dataManager.Payload;
import com.raldeza.messages.MessagesDialog;
import com.raldeza.views.AnyTextView;
import com.raldeza.views.AnyToggleButton;
import com.google.gson.Gson;
import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.SKMaps;
import com.skobbler.ngx.SKMapsInitSettings;
import com.skobbler.ngx.map.SKAnnotation;
import com.skobbler.ngx.map.SKCoordinateRegion;
import com.skobbler.ngx.map.SKMapCustomPOI;
import com.skobbler.ngx.map.SKMapPOI;
import com.skobbler.ngx.map.SKMapSurfaceListener;
import com.skobbler.ngx.map.SKMapSurfaceView;
import com.skobbler.ngx.map.SKMapViewHolder;
import com.skobbler.ngx.map.SKMapViewStyle;
import com.skobbler.ngx.map.SKPOICluster;
import com.skobbler.ngx.map.SKScreenPoint;
import com.skobbler.ngx.navigation.SKNavigationSettings;
import com.skobbler.ngx.positioner.SKCurrentPositionListener;
import com.skobbler.ngx.positioner.SKCurrentPositionProvider;
import com.skobbler.ngx.positioner.SKPosition;
import com.skobbler.ngx.routing.SKRouteInfo;
import com.skobbler.ngx.routing.SKRouteJsonAnswer;
import com.skobbler.ngx.routing.SKRouteListener;
import com.skobbler.ngx.routing.SKRouteManager;
import com.skobbler.ngx.routing.SKRouteSettings;
import com.skobbler.ngx.sdktools.navigationui.SKToolsNavigationConfiguration;
import com.skobbler.ngx.sdktools.navigationui.SKToolsNavigationListener;
import com.skobbler.ngx.sdktools.navigationui.SKToolsNavigationManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as listener for the map surface, routing, position updates, the break toggle, clicks and
 * the navigation drawer, so the map and position callbacks all arrive here.
 */
public class HomeActivity extends BaseActionBarActivity implements SKMapSurfaceListener, View.OnClickListener,
        SKRouteListener, SKCurrentPositionListener, CompoundButton.OnCheckedChangeListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    private SKMapSurfaceView mapView;
    private SKMapViewHolder mapViewGroup;
    private SKCurrentPositionProvider currentPositionProvider;
    /**
     * These strings are sent to the server as driver and job statuses; mDriverStatus always holds
     * one of the driver values or an entry picked from R.array.driver_status.
     */
    public static final String DRIVER_STATUS_NOT_AVAILABLE = "NotAvailable", DRIVER_STATUS_AVAILABLE = "Available",
            DRIVER_STATUS_TO_PICKUP = "DrivingToPickup", DRIVER_STATUS_TO_DESTINATION = "DrivingToDestination",
            DRIVER_STATUS_EMERGENCY = "Emergency", JOB_STATUS_ACCEPT = "Accept", JOB_STATUS_REJECT = "Reject",
            JOB_STATUS_IN_PROGRESS = "InProgress", JOB_STATUS_COMPLETE = "Complete", JOB_STATUS_CANCEL = "Cancelled",
            JOB_STATUS_NOT_SHOW = "NoShow", JOB_STATUS_RELEASED = "Released";
    /**
     * Latest position from the provider; stays null until the first update arrives.
     */
    private SKPosition currentPosition;
    /**
     * The booking currently offered or in progress; replaced by each accepted notification or
     * broadcast while the driver is available.
     */
    private JobBookingMessage mJobBookingObject;
    private AnyToggleButton mBtnBreak;
    private AnyTextView mBtnRecover;
    LinearLayout bottombar;
    private LinearLayout mAddressLayout;
    private JSONObject object;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private RelativeLayout mLayoutPickUp;
    private LinearLayout mLayoutTerminate;
    /**
     * mJobStatus keeps the last status passed to jobAction.
     */
    private String mDriverStatus, mJobStatus;
    /**
     * Route end points; mDestination is the pickup point while driving to pickup and the drop-off
     * point once on board.
     */
    private SKCoordinate mStartPosition, mDestination;
    private SKMapsInitSettings initSettings;
    private SKToolsNavigationListener mNavigationListener;
    private SKToolsNavigationManager navigationManager;
    /**
     * mLat and mLon are the last known position sent with every status; mLastLat and mLastLon are
     * the point of the previous fare-meter sample, and mPrice is the fare for mDistance.
     */
    private double mLat, mLon, mDistance, mLastLat, mLastLon, mPrice, test_start_lat = 24.877851,
            test_start_long = 67.068558, test_end_lat = 24.876641, test_end_long = 67.065916;
    /**
     * mStatusTimer resends the status periodically; mDistanceTimer drives the fare meter during a
     * trip and is null until a passenger boards.
     */
    private Timer mDistanceTimer, mStatusTimer;
    public static final String FRAGMENT_NAME = "FRAGMENT_NAME", ORDERS = "ORDERS";
    private AnyTextView mTxtCharges, mtxtPessangerName;

    /**
     * Delay before the first periodic status send, and the period between sends, in milliseconds.
     */
    private static final long START_TIME = 1000;
    private static final long TIME_DELAY = 20000;

    private String[] testLatLonArray = {"24.88180369,67.0668447", "24.88427584,67.06392646", "24.88577467," +
            "67.06169486", "24.88752654,67.05911994", "24.89378438,67.06360996"};
    /**
     * Distance at the last price update, used to throttle recalculation in calculateFareMeter.
     */
    private double mPreviousDistance = 0.00;
    private int mTestIncrement;
    private double mTestDistance;
    private NotificationManager mNotificationManager;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout)
                findViewById(R.id.drawer_layout), toolbar);
        // Keeps the display on so the map stays visible while driving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((ImageButton) findViewById(R.id.btn_current_location)).setOnClickListener(this);
        // Position updates go to onCurrentPositionUpdate, which feeds the map, mLat/mLon and the
        // pickup-proximity check.
        currentPositionProvider = new SKCurrentPositionProvider(this);
        currentPositionProvider.setCurrentPositionListener(this);

        /**
         * request for location updates from both GPS and NETWORK if they are available
         */
        currentPositionProvider.requestLocationUpdates(DemoUtils.hasGpsModule(this), DemoUtils.hasNetworkModule(this), false);

        // Registering this listener leads to onSurfaceCreated, which is where mapView is first
        // assigned.
        mapViewGroup = (SKMapViewHolder) findViewById(R.id.map_surface_holder);
        mapViewGroup.setMapSurfaceListener(this);

        mtxtPessangerName = (AnyTextView) findViewById(R.id.txt_passenger_name);
        mBtnBreak = (AnyToggleButton) findViewById(R.id.btn_driver_break);
        bottombar = (LinearLayout) findViewById(R.id.bottombar);
        mBtnRecover = (AnyTextView) findViewById(R.id.btn_recover);
        mBtnRecover.setOnClickListener(this);
        mBtnBreak.setOnCheckedChangeListener(this);
        mTxtCharges = (AnyTextView) findViewById(R.id.txt_charges);

        // Every launch starts as available and reports it right away; mLat and mLon are still zero
        // until a position or the map surface sets them.
        mDriverStatus = DRIVER_STATUS_AVAILABLE;
        changeStatus();

        // The timer task runs on a background thread, so changeStatus is called off the UI thread
        // every 20 seconds after a 1 second start.
        mStatusTimer = new Timer();
        mStatusTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                changeStatus();
            }

        }, START_TIME, TIME_DELAY);

        mAddressLayout = (LinearLayout) findViewById(R.id.address_layout);
        mLayoutPickUp = (RelativeLayout) findViewById(R.id.layout_pickup);

        mLayoutTerminate = (LinearLayout) findViewById(R.id.layout_terminate);
        ((AnyTextView) findViewById(R.id.btn_terminate)).setOnClickListener(this);
        ((AnyTextView) findViewById(R.id.btn_emergency)).setOnClickListener(this);
        ((AnyTextView) findViewById(R.id.btn_on_board)).setOnClickListener(this);
        ((AnyTextView) findViewById(R.id.btn_not_show)).setOnClickListener(this);

        // Callbacks from the SKTools navigation screen; they switch the on-screen controls between
        // the idle layout and the in-route layout.
        mNavigationListener = new SKToolsNavigationListener() {

            @Override
            public void onRouteCalculationStarted() {
            }

            @Override
            public void onRouteCalculationCompleted() {
                // While a route is shown, the break toggle and bottom bar are hidden; recover is
                // offered only for the pickup leg.
                mBtnBreak.setVisibility(View.INVISIBLE);
                bottombar.setVisibility(View.INVISIBLE);
                if (TextUtils.equals(mDriverStatus, DRIVER_STATUS_TO_PICKUP))
                    mBtnRecover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRouteCalculationCanceled() {
            }

            @Override
            public void onNavigationStarted() {

            }

            @Override
            public void onNavigationEnded() {
                Log.e("Navigation ", "END");
                mAddressLayout.setVisibility(View.GONE);
                mLayoutPickUp.setVisibility(View.GONE);
                mBtnRecover.setVisibility(View.GONE);
                // Reaching the end of the destination leg closes the job and shows the completed
                // distance and fare, both formatted to two decimals.
                if (TextUtils.equals(mDriverStatus, DRIVER_STATUS_TO_DESTINATION)) {
                    completeJob();
                    showCompleteJobDialog(getFromateValue(mDistance), getFromateValue(mPrice));
                }
                setCurrentPosition();
            }
        };

        // A launch from a job notification carries the booking as JSON; the offer dialog opens
        // only while the driver is available.
        if (getIntent().hasExtra(ConnectionService.IS_NOTIFICATION)) {
            Log.e("in [JobNotification]", "Called");
            mJobBookingObject = new Gson().fromJson(getIntent().getExtras().getString("JOB_BOOKING_JSON"), JobBookingMessage.class);
            // Offered once: a restart of this screen does not offer the same booking again.
            getIntent().removeExtra(ConnectionService.IS_NOTIFICATION);
            if (TextUtils.equals(mDriverStatus, HomeActivity.DRIVER_STATUS_AVAILABLE)) {
                showDialog();
            }
        }
    }

    /**
     * Builds a real-navigation configuration with miles and feet and day/night styles, then hands
     * it to a new navigation manager hosted in R.id.main_layout.
     */
    private void calculateRouteFromSKTools(SKCoordinate startPoint, SKCoordinate endPoint) {
        final SKToolsNavigationConfiguration configuration = new SKToolsNavigationConfiguration();
        configuration.setNavigationType(SKNavigationSettings.SKNavigationType.REAL);
        configuration.setRouteType(SKRouteSettings.SKRouteMode.CAR_SHORTEST);
        configuration.setRouteType(SKRouteSettings.SKRouteMode.CAR_FASTEST);
        configuration.setRouteType(SKRouteSettings.SKRouteMode.EFFICIENT);

        configuration.setDistanceUnitType(SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET);
        configuration.setContinueFreeDriveAfterNavigationEnd(false);
        configuration.setStartCoordinate(startPoint);
        configuration.setDestinationCoordinate(endPoint);

        // Style folders sit under the resource path saved as "MAP_RES_PATH".
        SKMapViewStyle dayStyle = new SKMapViewStyle(Utilities.getSaveData(this, "MAP_RES_PATH") + "daystyle/", "daystyle.json");
        configuration.setDayStyle(dayStyle);
        SKMapViewStyle nightStyle = new SKMapViewStyle(Utilities.getSaveData(this, "MAP_RES_PATH") + "nightstyle/", "nightstyle.json");
        configuration.setNightStyle(nightStyle);

        navigationManager = new SKToolsNavigationManager(this, R.id.main_layout);
        navigationManager.setNavigationListener(mNavigationListener);
        // A null start, for example before any position has arrived, skips the route entirely and
        // the listener callbacks never fire.
        if (configuration.getStartCoordinate() != null &&
                configuration.getDestinationCoordinate() != null)
            navigationManager.launchRouteCalculation(configuration, mapViewGroup);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The job receiver is registered only between onResume and onPause, so offers arriving
        // while the screen is paused are not received here.
        mapViewGroup.onPause();
        unregisterReceiver(jobReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapViewGroup.onResume();
        registerReceiver(jobReceiver, new IntentFilter(getResources().getString(R.string.job_dispatcher)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops position updates and both timers so no status or meter ticks run after the screen
        // is gone.
        currentPositionProvider.stopLocationUpdates();
        mStatusTimer.cancel();
        if (mDistanceTimer != null)
            mDistanceTimer.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActionPan() {

    }

    @Override
    public void onActionZoom() {

    }

    @Override
    public void onSurfaceCreated(SKMapViewHolder skMapViewHolder) {
        // If a position is already known the map is centred on it; otherwise a fixed fallback
        // coordinate is used, and mLat/mLon are set to whichever point is shown.
        mapView = mapViewGroup.getMapSurfaceView();
        mapView.setClickable(false);
        mapViewGroup.setClickable(false);
        SKCoordinate coord;
        if (currentPosition != null) {
            mapView.reportNewGPSPosition(currentPosition);
            mLat = currentPosition.getCoordinate().getLatitude();
            mLon = currentPosition.getCoordinate().getLongitude();
            mapView.setPositionAsCurrent(currentPosition.getCoordinate(), 0, true);
            mapView.setZoom(6);
        } else {
            coord = new SKCoordinate(-2.755327, 52.707303);
            mapView.setPositionAsCurrent(coord, 0, true);
            mapView.setZoom(6);
            mLat = coord.getLatitude();
            mLon = coord.getLongitude();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the screen's buttons; break-toggle changes go through onCheckedChanged
        // instead.
        switch (v.getId()) {
            case R.id.btn_terminate:
                // Terminating does not close the job here; it only shows the completion dialog
                // with the current distance and fare.
                showCompleteJobDialog(getFromateValue(mDistance), getFromateValue(mPrice));
                break;

            case R.id.btn_current_location:
                setCurrentPosition();
                break;

            case R.id.btn_emergency:
                // Only the driver status changes; the job and route are left as they are.
                mDriverStatus = DRIVER_STATUS_EMERGENCY;
                changeStatus();
                break;

            case R.id.btn_recover:
                // After confirmation the job is released, the driver becomes available, navigation
                // is torn down and the activity is recreated; exceptions from the navigation
                // teardown are logged and ignored.
                showDialog("Are you sure to recover this job", "YES", "NO", new DialogClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        mAddressLayout.setVisibility(View.GONE);
                        mBtnRecover.setVisibility(View.GONE);
                        mBtnBreak.setVisibility(View.VISIBLE);
                        jobAction(JOB_STATUS_RELEASED, false);
                        mDriverStatus = DRIVER_STATUS_AVAILABLE;
                        changeStatus();
                        try {
                            if (navigationManager != null) {
                                mNavigationListener.onRouteCalculationCanceled();
                                navigationManager.removeRouteCalculationScreen();
                                navigationManager.stopNavigation();
                                reStartActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;

            case R.id.btn_on_board:
                onBoard();
                break;

            case R.id.btn_not_show:
                // A passenger no-show reports "NoShow", returns the driver to available and
                // recreates the screen so the idle layout is restored.
                mLayoutPickUp.setVisibility(View.GONE);
                mBtnBreak.setVisibility(View.VISIBLE);
                mAddressLayout.setVisibility(View.GONE);
                jobAction(JOB_STATUS_NOT_SHOW, false);
                mDriverStatus = DRIVER_STATUS_AVAILABLE;
                changeStatus();
                if (navigationManager != null) {
                    try {
                        mNavigationListener.onRouteCalculationCanceled();
                        navigationManager.removeRouteCalculationScreen();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setCurrentPosition();
                reStartActivity();
                break;
        }
    }

    /**
     * Starts the trip: closes the pickup route, resets the meter, reports "InProgress", and routes
     * from the current position to the drop-off point.
     */
    private void onBoard() {

        if (navigationManager != null) {
            try {
                mNavigationListener.onRouteCalculationCanceled();
                navigationManager.removeRouteCalculationScreen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Resetting distance and taking the current point as the last sample makes the first meter
        // tick measure from the boarding point; updatePrice(0) shows the first-mile rate at once.
        mDistance = 0.00;
        mLastLat = mLat;
        mLastLon = mLon;
        updatePrice(mDistance);

        jobAction(JOB_STATUS_IN_PROGRESS, false);
        mDriverStatus = HomeActivity.DRIVER_STATUS_TO_DESTINATION;
        changeStatus();
        // Reads currentPosition directly, so this step relies on a position having arrived.
        mStartPosition = currentPosition.getCoordinate();
        // The booking stores "a,b" text; the second part is passed as the first constructor
        // argument and the first part as the second.
        mDestination = new SKCoordinate(Double.parseDouble(getLatLong(mJobBookingObject.getPayload().getToLocationLatLong())[1]),
                Double.parseDouble(getLatLong(mJobBookingObject.getPayload().getToLocationLatLong())[0]));
        ((AnyTextView) findViewById(R.id.txt_picup_address)).setText("drop off address: " +
                mJobBookingObject.getPayload().getToLocation());
        mLayoutPickUp.setVisibility(View.GONE);
        mLayoutTerminate.setVisibility(View.VISIBLE);
        calculateRouteFromSKTools(mStartPosition, mDestination);
        // The meter samples every 30 seconds after a 2 second start, switching to the UI thread
        // because it updates the fare text.
        mDistanceTimer = new Timer();
        mDistanceTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        calculateFareMeter();
                    }
                });
            }
        }, 2000, 30000);
    }

    /**
     * Restarts this activity with the same intent and no transition animation.
     */
    public void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Adds the straight-line distance since the previous sample to the trip total, only while
     * driving to the destination.
     */
    private void calculateFareMeter() {
        if (mDestination != null) {
            if (TextUtils.equals(mDriverStatus, DRIVER_STATUS_TO_DESTINATION)) {
                Log.e("position", "Cur-lat " + mLat + " Cur-long " + mLon + " last-lat " + mLastLat + " last-long "
                        + mLastLon);
                double distance = Utilities.distance(mLat, mLon, mLastLat, mLastLon, 'M');
                Log.e("distance", "" + getFromateValue(distance));
                // Both terms are rounded to two decimals before adding, e.g. a total of 1.234 plus
                // a step of 0.056 becomes 1.23 + 0.06 = 1.29.
                mDistance = Double.parseDouble(getFromateValue(mDistance)) + Double.parseDouble(getFromateValue(distance));
                Log.e("sum-distance", "" + mDistance);
                mLastLat = mLat;
                mLastLon = mLon;
                // Below one mile the price is refreshed on every tick; above it only after at
                // least 0.10 more, e.g. previous 1.20 and total 1.27 gives no update, 1.31 does.
                if ((mDistance - mPreviousDistance) >= 0.10 || mDistance < 1.00)
                    updatePrice(mDistance);
            }
        }
    }

    /**
     * Sends the current mDriverStatus with the driver id, "lat,lon" and the current date; called
     * from both the UI thread and the status timer.
     */
    private void changeStatus() {
        Payload payload = new Payload(null, null, Utilities.getSaveData(this, "driver_id"), mDriverStatus,
                mLat + "," + mLon, Utilities.getCurrentDate(), Utilities.OPERATOR_USER_ID, "driver status");
        ConnectionService.startActionChangeStatus(this, payload);
    }

    /**
     * The chosen array entry becomes mDriverStatus as-is and is reported immediately.
     */
    public void showStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change Driver Status")
                .setItems(R.array.driver_status, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDriverStatus = getResources().getStringArray(R.array.driver_status)[which];
                        changeStatus();
                    }
                });

        builder.create();
        builder.show();
    }

    /**
     * Any fragment tagged "dialog" is removed first, so this and the other two popups replace each
     * other rather than stacking.
     */
    void showDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        JobBookingDialog.newInstance(mJobBookingObject.getPayload().getToLocation(),
                mJobBookingObject.getPayload().getFromLocation()).show(ft, "dialog");
    }

    /**
     * Values are passed as preformatted strings, e.g. "2.5" miles and "6.25" in charges.
     */
    public void showCompleteJobDialog(String miles, String charges) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        CompleteJobDialog.newInstance(miles, charges).show(ft, "dialog");
    }

    public void showMessagePopup(String latLong) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        MessagesDialog.newInstance(latLong).show(ft, "dialog");
    }

    /**
     * Posts the job status for the current booking with position, date and booking price; only an
     * accepted job changes local state when the post succeeds.
     */
    public void jobAction(String jobStatus, boolean isBackground) {
        mJobStatus = jobStatus;
        Payload payload = new Payload(null, null, Utilities.getSaveData(this, "driver_id"),
                null, mLat + "," + mLon, Utilities.getCurrentDate(),
                Utilities.OPERATOR_USER_ID, "sending order status", mJobStatus, mJobBookingObject.getPayload().getPrice());
        MessageObject messageObject = new MessageObject(Utilities.getSaveData(this, Utilities.CONNECTION_ID),
                "Driver", Utilities.OPERATOR_USER_ID, "job sending",
                "OrderProgress", mJobBookingObject.getOrderId(), payload);
        final String finalJobStatus = jobStatus;
        new HttpPostRequest(this, new Gson().toJson(messageObject, MessageObject.class),
                "order/progress", isBackground, new Response() {
            @Override
            public void success(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On acceptance the driver is routed to the pickup point and the pickup
                        // address is shown in place of the bottom bar.
                        if (finalJobStatus.equals(JOB_STATUS_ACCEPT)) {
                            mDriverStatus = HomeActivity.DRIVER_STATUS_TO_PICKUP;
                            changeStatus();
                            // With no position yet, no route is launched.
                            mStartPosition = currentPosition == null ? null : currentPosition.getCoordinate();
                            mDestination = new SKCoordinate(Double.parseDouble(getLatLong(
                                    mJobBookingObject.getPayload().getFromLocationLatLong())[1]),
                                    Double.parseDouble(getLatLong(
                                            mJobBookingObject.getPayload().getFromLocationLatLong())[0])
                            );
                            calculateRouteFromSKTools(mStartPosition, mDestination);
                            mAddressLayout.setVisibility(View.VISIBLE);
                            bottombar.setVisibility(View.GONE);
                            ((AnyTextView) findViewById(R.id.txt_picup_address)).setText("Pick up address: " +
                                    mJobBookingObject.getPayload().getFromLocation());
                        }
                    }
                });
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * Receives offers broadcast under R.string.job_dispatcher while the screen is resumed.
     */
    private BroadcastReceiver jobReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("in [JobReceiver]", "Called");
            // An offer replaces the booking only while the driver is available, never a job under way.
            if (TextUtils.equals(mDriverStatus, HomeActivity.DRIVER_STATUS_AVAILABLE)) {
                mJobBookingObject = new Gson().fromJson(intent.getExtras().getString("JOB_BOOKING_JSON"),
                        JobBookingMessage.class);
                showDialog();
            }
        }
    };

    /**
     * With more than one back-stack entry the top one is popped; otherwise an exit confirmation is
     * shown instead of leaving.
     */
    @Override
    public void onBackPressed() {
        Utilities.toast(getApplicationContext(), "count: " + getSupportFragmentManager().getBackStackEntryCount());
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            final ExitDialog dialogFragment = ExitDialog.newInstance();
            dialogFragment.show(getSupportFragmentManager(), null);
        }

    }

    /**
     * Centres smoothly at zoom 17 over 500 ms when both the map and a position exist; otherwise a
     * toast says no position is available.
     */
    private void setCurrentPosition() {
        if (mapView != null && currentPosition != null) {
            mapView.centerMapOnCurrentPositionSmooth(17f, 500);
        } else {
            // no position was provided; inform the user that we do not have a position yet
            Toast.makeText(this, getResources().getString(R.string.no_position_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits on commas, e.g. "24.1,67.2" gives ["24.1", "67.2"]; callers read indexes 0 and 1.
     */
    private String[] getLatLong(String latLong) {
        return latLong.split(",");
    }

    /**
     * Stops the meter before reporting "Complete", so no further fare tick runs after the job
     * ends.
     */
    public void completeJob() {
        if (mDistanceTimer != null)
            mDistanceTimer.cancel();
        jobAction(JOB_STATUS_COMPLETE, false);
        mDriverStatus = DRIVER_STATUS_AVAILABLE;
        mAddressLayout.setVisibility(View.GONE);
        changeStatus();
        mLayoutTerminate.setVisibility(View.GONE);
        mBtnBreak.setVisibility(View.VISIBLE);
        try {
            navigationManager.removeRouteCalculationScreen();
            mNavigationListener.onRouteCalculationCanceled();
            navigationManager.stopNavigation();
            reStartActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCurrentPosition();
    }

    /**
     * Uses recreate() from Honeycomb on; older versions finish and relaunch with the same intent.
     */
    void reStartActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            recreate();
        else {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    // The first mile is charged at the first rate; each further mile at the second rate.
    private double getPrice(double distance) {
        // Rates come from the booking's driver prices at index 0 and 1; e.g. with rates 3.00 and
        // 2.00, 0.4 miles costs 3.00 and 2.5 miles costs 2.00 × 1.5 + 3.00 = 6.00.
        double price = 0.00;
        if (distance <= 1) {
            price = 1 * Double.parseDouble(mJobBookingObject.getPayload().getDriverMeterString()
                    .getDriverPrices().get(0).getRate());
        } else {
            double priceRate = Double.parseDouble(mJobBookingObject.getPayload().getDriverMeterString()
                    .getDriverPrices().get(1).getRate());
            distance -= 1.0;
            double firstRate = Double.parseDouble(mJobBookingObject.getPayload().getDriverMeterString()
                    .getDriverPrices().get(0).getRate());
            price = priceRate * distance + firstRate;
        }
        return price;
    }


    /**
     * Rounds to at most two decimals and drops trailing zeros, e.g. 1.256 gives "1.26" and 3.0
     * gives "3".
     */
    private String getFromateValue(double value) {
        // A fixed decimal point, since the fare meter parses these values back into numbers.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.UK));
        return df.format(value);
    }

    @Override
    public void onRouteCalculationCompleted(SKRouteInfo skRouteInfo) {
    }

    @Override
    public void onRouteCalculationFailed(SKRoutingErrorCode skRoutingErrorCode) {
    }

    @Override
    public void onAllRoutesCompleted() {

    }

    @Override
    public void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer skRouteJsonAnswer) {
    }

    @Override
    public void onOnlineRouteComputationHanging(int i) {
    }

    public void clearRouteFromCache() {
        SKRouteManager.getInstance().clearAllRoutesFromCache();
    }

    /**
     * Keeps currentPosition, mLat and mLon current and forwards the fix to the map once it exists.
     */
    @Override
    public void onCurrentPositionUpdate(SKPosition skPosition) {
        currentPosition = skPosition;
        if (mapView != null) {
            mapView.reportNewGPSPosition(currentPosition);
        }
        mLat = currentPosition.getCoordinate().getLatitude();
        mLon = currentPosition.getCoordinate().getLongitude();
        if (mJobBookingObject != null && TextUtils.equals(mDriverStatus, DRIVER_STATUS_TO_PICKUP)) {
            // While driving to pickup, mDistance holds the straight-line distance to the pickup
            // point rather than a trip total.
            mDistance = Utilities.distance(mLat, mLon, mDestination.getLatitude(), mDestination.getLongitude(), 'M');
            // Multiplying by 1760 treats the distance as miles; under 500 yards, e.g. 0.25 miles =
            // 440 yards, the on-board and no-show controls appear and recover is hidden.
            double yards = mDistance * 1760;
            Log.e("yards", yards + "");
            if (yards < 500) {
                mLayoutPickUp.setVisibility(View.VISIBLE);
                mBtnRecover.setVisibility(View.GONE);
                Log.e("Yards", "" + yards);
            }
            Log.e("Distance", "" + mDistance);
        }
    }

    /**
     * Computes the fare for the given distance, shows it in pounds on the UI thread, and records
     * the distance as the new throttle baseline.
     */
    private void updatePrice(double distance) {
        Log.e("distance-updatePrice", "" + distance);
        mPrice = getPrice(distance);
        Log.e("Price", "" + mPrice);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTxtCharges.setText("\u00A3 " + getFromateValue(mPrice));
            }
        });
        mPreviousDistance = distance;
    }

    @Override
    public void onMapRegionChanged(SKCoordinateRegion skCoordinateRegion) {

    }

    @Override
    public void onMapRegionChangeStarted(SKCoordinateRegion skCoordinateRegion) {

    }

    @Override
    public void onMapRegionChangeEnded(SKCoordinateRegion skCoordinateRegion) {

    }

    @Override
    public void onDoubleTap(SKScreenPoint skScreenPoint) {

    }

    @Override
    public void onSingleTap(SKScreenPoint skScreenPoint) {

    }

    @Override
    public void onRotateMap() {

    }

    @Override
    public void onLongPress(SKScreenPoint skScreenPoint) {

    }

    @Override
    public void onInternetConnectionNeeded() {

    }

    @Override
    public void onMapActionDown(SKScreenPoint skScreenPoint) {

    }

    @Override
    public void onMapActionUp(SKScreenPoint skScreenPoint) {

    }

    @Override
    public void onPOIClusterSelected(SKPOICluster skpoiCluster) {

    }

    @Override
    public void onMapPOISelected(SKMapPOI skMapPOI) {

    }

    @Override
    public void onAnnotationSelected(SKAnnotation skAnnotation) {

    }

    @Override
    public void onCustomPOISelected(SKMapCustomPOI skMapCustomPOI) {

    }

    @Override
    public void onCompassSelected() {

    }

    @Override
    public void onCurrentPositionSelected() {
        Log.e("Current position selected", "Call");
    }

    @Override
    public void onObjectSelected(int i) {

    }

    @Override
    public void onInternationalisationCalled(int i) {

    }

    @Override
    public void onBoundingBoxImageRendered(int i) {

    }

    @Override
    public void onGLInitializationError(String s) {

    }

    /**
     * The break toggle switches between "NotAvailable" when checked and "Available" when cleared,
     * reporting each change immediately.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.btn_driver_break:
                if (isChecked) {
                    mDriverStatus = DRIVER_STATUS_NOT_AVAILABLE;
                    changeStatus();
                } else {
                    mDriverStatus = DRIVER_STATUS_AVAILABLE;
                    changeStatus();
                }
                break;
        }
    }

    /**
     * Drawer positions map to orders in DetailActivity, the status picker, and a message popup
     * seeded with the current "lat,lon".
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        switch (position) {
            case 0 /*Orders*/:
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra(FRAGMENT_NAME, ORDERS);
                changeActivity(intent, false);
                break;

            case 1 /*Status*/:
                showStatusDialog();
                break;

            case 2 /*Message*/:
                showMessagePopup(mLat + "," + mLon);
                break;

        }
    }
}
