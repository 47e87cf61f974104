/* Stand-in for the SignalR Java client, which no registry serves: the states of a connection. */
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    /**
     * Lacks the Reconnecting state the SignalR client has.
     */
    Connecting, Connected, Disconnected
}
