/*
 * Stand-in for the SignalR Java client, which no registry serves: a connection over plain HTTP.
 * start() opens GET {url}/connect, a long response with one JSON message a line, and hands each
 * message to the received handler on its reader thread; send() posts the text to {url}/send.
 */
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Connection {
    private final String url;
    private MessageReceivedHandler receivedHandler;
    private StateChangedCallback stateChangedCallback;
    private ConnectionState state = ConnectionState.Disconnected;
    private volatile HttpURLConnection stream;

    public Connection(String url) {
        this.url = url;
    }

    public void received(MessageReceivedHandler handler) {
        receivedHandler = handler;
    }

    public void stateChanged(StateChangedCallback callback) {
        stateChangedCallback = callback;
    }

    /**
     * Returns nothing here, while the SignalR client's start() returns a SignalRFuture; a failed
     * connection shows only as the state going back to Disconnected.
     */
    public void start() {
        setState(ConnectionState.Connecting);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    stream = (HttpURLConnection) new URL(url + "/connect").openConnection();
                    BufferedReader in = new BufferedReader(new InputStreamReader(stream.getInputStream(),
                            StandardCharsets.UTF_8));
                    setState(ConnectionState.Connected);
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().isEmpty() && receivedHandler != null) {
                            receivedHandler.onMessageReceived(JsonParser.parseString(line));
                        }
                    }
                } catch (IOException e) {
                    // the hub went away or stop() closed the stream
                } finally {
                    setState(ConnectionState.Disconnected);
                }
            }
        }, "signalr-connection");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Blocks until the hub answers and only prints a failure, while the SignalR client's send()
     * returns a SignalRFuture.
     */
    public void send(String data) {
        try {
            HttpURLConnection post = (HttpURLConnection) new URL(url + "/send").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = post.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            if (post.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("send answered " + post.getResponseCode());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only closes the stream here; the Disconnected state comes later from the reader thread as it
     * exits.
     */
    public void stop() {
        HttpURLConnection current = stream;
        if (current != null) {
            current.disconnect();
        }
    }

    private synchronized void setState(ConnectionState newState) {
        ConnectionState oldState = state;
        state = newState;
        if (stateChangedCallback != null && oldState != newState) {
            stateChangedCallback.stateChanged(oldState, newState);
        }
    }
}
