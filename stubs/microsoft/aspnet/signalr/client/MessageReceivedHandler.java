/* Stand-in for the SignalR Java client, which no registry serves: receives each message the hub sends. */
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;

public interface MessageReceivedHandler {
    void onMessageReceived(JsonElement json);
}
