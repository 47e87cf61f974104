/* Stand-in for the Skobbler maps SDK, which no registry serves: the router's callbacks. */
package com.skobbler.ngx.routing;

public interface SKRouteListener {
    enum SKRoutingErrorCode {
        ROUTE_CANNOT_BE_CALCULATED
    }

    void onRouteCalculationCompleted(SKRouteInfo routeInfo);

    void onRouteCalculationFailed(SKRoutingErrorCode errorCode);

    void onAllRoutesCompleted();

    void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer answer);

    void onOnlineRouteComputationHanging(int status);
}
