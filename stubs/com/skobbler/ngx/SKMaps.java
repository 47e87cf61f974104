/* Stand-in for the Skobbler maps SDK, which no registry serves: the unit the navigation shows distances in. */
package com.skobbler.ngx;

public class SKMaps {
    public enum SKDistanceUnitType {
        DISTANCE_UNIT_MILES_FEET
    }
}
