/* Stand-in for the Skobbler maps SDK, which no registry serves: the router, here without a route cache of its own. */
package com.skobbler.ngx.routing;

public class SKRouteManager {
    private static final SKRouteManager INSTANCE = new SKRouteManager();

    public static SKRouteManager getInstance() {
        return INSTANCE;
    }

    public void clearAllRoutesFromCache() {
    }
}
