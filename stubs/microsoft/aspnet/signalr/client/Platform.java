/* Stand-in for the SignalR Java client, which no registry serves: the client's platform set-up; plain Java HTTP needs none. */
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

public class Platform {
    /**
     * Keeps nothing, unlike the SignalR client, which stores the component.
     */
    public static void loadPlatformComponent(AndroidPlatformComponent component) {
    }
}
