/* Stand-in for the SignalR Java client, which no registry serves: told when the connection's state changes. */
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
