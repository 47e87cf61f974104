/* Stand-in for the Skobbler maps SDK, which no registry serves: the route modes. */
package com.skobbler.ngx.routing;

public class SKRouteSettings {
    public enum SKRouteMode {
        CAR_SHORTEST, CAR_FASTEST, EFFICIENT
    }
}
