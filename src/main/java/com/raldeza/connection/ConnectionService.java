/*
 * Keeps a hub connection through the SignalR Java client inside an IntentService. The static start
 * methods each build an Intent with an action and extras. onHandleIntent handles these one at a
 * time, in arrival order, on the service's worker thread. Connect builds the shared static
 * connection, registers its handlers, then starts it; send-message and disconnect reuse that
 * connection, so a connect must run first. Incoming messages record the connection id, answer
 * ConnectionAck payloads and hand DispatcherBooking payloads to the app. Status changes are POSTed
 * over HTTP instead of the hub connection.
 */
package com.raldeza.connection;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.raldeza.R;
import com.raldeza.common.ApplicationLifeCycle;
import com.raldeza.common.Utilities;
import com.raldeza.common.async.HttpPostRequest;
import com.raldeza.common.async.Response;
import com.raldeza.dataManager.MessageObject;
import com.raldeza.dataManager.Payload;
import com.raldeza.home.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ConnectionService extends IntentService {
    /**
     * onHandleIntent matches these action strings with equals, so each starter and the dispatcher
     * must use the same constant.
     */
    private static final String ACTION_CONNECT = "CONNECT";
    private static final String ACTION_DISCONNECT = "DISCONNECT";
    private static final String ACTION_CHANGE_STATUS = "CHANGE_STATUS";
    private static final String ACTION_SEND_MESSAGE = "SEND_MESSAGE";

    /**
     * Extra keys for a Payload serialized to JSON text. The change-status and send-message paths
     * each read only their own key.
     */
    private static final String MESSAGE_PAYLOAD_JSON = "MESSAGE_PAYLOAD";
    private static final String STATUS_PAYLOAD_JSON = "STATUS_PAYLOAD_JSON";

    /**
     * Set to true on the notification's launch intent. It is public so other classes can read the
     * extra under the same key.
     */
    public static final String IS_NOTIFICATION = "IS_NOTIFICATION";

    private static final String EXTRA_PARAM_JSON = "json";
    private static final String EXTRA_PARAM1 = "com.raldeza.connection.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.raldeza.connection.extra.PARAM2";

    private Handler handler = new Handler();
    /**
     * Holds the raw JSON of the latest DispatcherBooking message. Both the foreground broadcast
     * and the notification intent read it.
     */
    private String mJobBookingJson;
    private NotificationManager mNotificationManager;
    /**
     * Holds the last ConnectionId that was not "HUB". It is null until such a message arrives, and
     * org.json's put with a null value stores nothing, so an earlier ack has no ConnectionId.
     */
    private String mConnectionId;
    /**
     * Static, so every action handler reaches the same connection. Each connect action replaces it
     * with a new Connection.
     */
    public static Connection connection;
    /**
     * The hub endpoint is Utilities.HUB_URL followed by "message".
     */
    String HOST = Utilities.HUB_URL + "message";

    public ConnectionService() {
        // The name passed to super names the IntentService worker thread.
        super("ConnectionService");
    }

    /**
     * Starts this service to connect to the hub with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionConnect(Context context, String param1, String param2) {
        Intent intent = new Intent(context, ConnectionService.class);
        intent.setAction(ACTION_CONNECT);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    public static void startActionDisconnect(Context context, String param1, String param2) {
        Intent intent = new Intent(context, ConnectionService.class);
        intent.setAction(ACTION_DISCONNECT);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    public static void startActionChangeStatus(Context context, Payload payload) {
        Intent intent = new Intent(context, ConnectionService.class);
        intent.setAction(ACTION_CHANGE_STATUS);

        // The Payload travels as JSON text, and handleActionChangeStatus parses it back with
        // getObjectFromGSON.
        intent.putExtra(STATUS_PAYLOAD_JSON, Utilities.getJSON(payload));
        context.startService(intent);
    }

    public static void startActionSendMessage(Context context, Payload payload) {
        Intent intent = new Intent(context, ConnectionService.class);
        intent.setAction(ACTION_SEND_MESSAGE);

        // Serialized the same way; handleActionSendMessage parses it back into a Payload.
        intent.putExtra(MESSAGE_PAYLOAD_JSON, Utilities.getJSON(payload));
        context.startService(intent);
    }


    /**
     * Only delegates. IntentService's version queues the intent for onHandleIntent and returns
     * START_NOT_STICKY unless intent redelivery was enabled.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored, and an unknown action falls through every branch without any
        // effect.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CONNECT.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionConnect(param1, param2);
            } else if (ACTION_DISCONNECT.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionDisconnect(param1, param2);
            } else if (ACTION_CHANGE_STATUS.equals(action)) {
                String json = intent.getStringExtra(STATUS_PAYLOAD_JSON);
                handleActionChangeStatus(json);
            } else if (ACTION_SEND_MESSAGE.equals(action)) {
                String json = intent.getStringExtra(MESSAGE_PAYLOAD_JSON);
                handleActionSendMessage(json);
            }
        }

    }

    private void handleActionSendMessage(String json) {
        // Wraps the payload with the connection id saved from the hub and
        // Utilities.OPERATOR_USER_ID before serializing it.
        Payload payload = Utilities.getObjectFromGSON(json, Payload.class);
        MessageObject messageObject = new MessageObject(Utilities.getSaveData(this,
                Utilities.CONNECTION_ID), "Driver", Utilities.OPERATOR_USER_ID,
                "send message to hub", "Communication", null, payload);
        String dataToSend = Utilities.getJSON(messageObject, MessageObject.class);
        Log.e("Data-send-message", dataToSend);
        // connection is null until a connect action has run in this process, so a connect must
        // come before this.
        connection.send(dataToSend);
    }

    private void handleActionChangeStatus(String json) {
        Payload payload = Utilities.getObjectFromGSON(json, Payload.class);
        MessageObject messageObject = new MessageObject(Utilities.getSaveData(this,
                Utilities.CONNECTION_ID), "Driver", Utilities.OPERATOR_USER_ID,
                "send status", "DriverStatus", null, payload);

        // HttpPostRequest posts to Utilities.HUB_URL + "api/" + url, here HUB_URL +
        // "api/driver/status". Passing true as the background flag skips the progress dialog. Both
        // callbacks are empty, so the reply and any error are discarded.
        new HttpPostRequest(this, new Gson().toJson(messageObject,
                MessageObject.class), "driver/status", true, new Response() {

            @Override
            public void success(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Handle action Connect to connect to the hub.
     */
    private void handleActionConnect(String param1, String param2) {
        // The Android platform component is loaded before the Connection is built, so the client
        // uses Android's HTTP support.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        connection = new Connection(HOST);

        // Both handlers are registered before start, so messages or state changes that come right
        // after starting are still handled.
        registerConnectionReceived();
        registerConnectionStatus();
        // The future returned by start is not awaited, so this handler returns while the
        // connection is still being set up.
        connection.start();

    }

    /**
     * Register a listener for connection state changes.
     */
    private void registerConnectionStatus() {
        // The callback body is empty, so state changes currently have no effect.
        connection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(final ConnectionState oldState, final ConnectionState newState) {
            }
        });
    }

    /**
     * Receive the data from server
     */

    private void registerConnectionReceived() {
        connection.received(new MessageReceivedHandler() {
            @Override
            public void onMessageReceived(final JsonElement json) {
                Log.d("OnReceived ", "" + json.toString());
                try {
                    // getString throws a JSONException when a key is missing, and the catch below
                    // swallows it. A message without ConnectionId therefore never reaches the
                    // PayloadType checks.
                    JSONObject jsonObject = new JSONObject(json.toString());

                    // For example, {"ConnectionId":"abc","PayloadType":"ConnectionAck"} stores
                    // "abc", sends "my-event", then sends an ack with ConnectionId "abc". A "HUB"
                    // id is neither stored nor broadcast.
                    if (!TextUtils.equals(jsonObject.getString
                            ("ConnectionId"), "HUB")) {
                        mConnectionId = jsonObject.getString
                                ("ConnectionId");
                        // This local broadcast carries no extras, so receivers can get the new id
                        // only through the saved data.
                        final Intent intent = new Intent("my-event");
                        Utilities.saveData(ConnectionService.this, Utilities.CONNECTION_ID,
                                mConnectionId);
                        Log.e("ConnectionId", mConnectionId);

                        LocalBroadcastManager.getInstance(ConnectionService.this)
                                .sendBroadcast(intent);
                    }
                    // Each PayloadType check is a separate if, but the values differ, so at most
                    // one of them matches a message.
                    if (TextUtils.equals(jsonObject.getString
                            ("PayloadType"), "ConnectionAck")) {
                        JSONObject ack = new JSONObject();
                        ack.put("Initiator", "Driver");
                        ack.put("Message", "connection ack test from driver");
                        ack.put("ConnectionId", mConnectionId);
                        ack.put("PayloadType", "ConnectionAck");
                        // TextUtils.isEmpty is true for null and for "", so both cases send
                        // SenderId "none".
                        if (!TextUtils.isEmpty(Utilities.OPERATOR_USER_ID)) {
                            ack.put("SenderId", Utilities.OPERATOR_USER_ID);
                        } else {
                            ack.put("SenderId", "none");
                        }
                        Log.d("DATA to be send", ack.toString());
                        connection.send(ack.toString());
                    }

                    // A booking goes to the app by a broadcast kept to this package when it is in the
                    // foreground; otherwise a notification is posted that reopens HomeActivity with the
                    // booking JSON.
                    if (TextUtils.equals(jsonObject.getString
                            ("PayloadType"), "DispatcherBooking")) {
                        Log.e("DispatcherBooking[in]", "done[job]");
                        // JobBookingJSON object notification
                        mJobBookingJson = json.toString();
                        if (ApplicationLifeCycle.isApplicationInForeground()) {
                            // To check application if foreground display the job booking
                            playNotificationSound();
                            Intent i = new Intent();
                            i.putExtra("JOB_BOOKING_JSON", mJobBookingJson);
                            // The action comes from the job_dispatcher string resource, and
                            // setPackage limits delivery to this app's receivers.
                            i.setAction(getResources().getString(R.string.job_dispatcher));
                            i.setPackage(getPackageName());
                            sendBroadcast(i);
                        } else {
                            //Not in foreground set the notification for new job alert
                            sendNotification("New Job Alert!");
                        }
                    }

                } catch (Exception e) {
                    // Any failure, such as a missing key or bad JSON, is printed and the rest of
                    // that message is skipped. The handler stays registered.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops the hub connection.
     */
    private void handleActionDisconnect(String param1, String param2) {
        // Uses the static connection from the last connect. It stays assigned after stop, so a
        // later send-message still finds it.
        connection.stop();
    }

    private void playNotificationSound() {
        try {
            // getRingtone can return null. The resulting exception is caught here, so the caller
            // still sends its broadcast.
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens HomeActivity with IS_NOTIFICATION set to true and the
        // stored booking JSON.
        Intent launchJobInfoFromNotification = new Intent(this, HomeActivity.class);
        launchJobInfoFromNotification.putExtra(IS_NOTIFICATION, true);
        launchJobInfoFromNotification.putExtra("JOB_BOOKING_JSON", mJobBookingJson);
        // Request code 0 reuses one PendingIntent; its extras are replaced by the newest booking's.
        // It is immutable, as recent Android requires a mutability flag.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                launchJobInfoFromNotification, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // The title is the app name, and BigTextStyle shows the full message when the notification
        // is expanded.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(msg))
                        .setContentText(msg);
        // The notification uses the default sound and vibration, and auto-cancel removes it once
        // tapped.
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        // The id is the current time in milliseconds cast to int, so bookings posted in different
        // milliseconds get separate notifications instead of replacing one another.
        mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }
}
