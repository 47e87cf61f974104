/* Stand-in for the Skobbler maps SDK, which no registry serves: a position reported by the device. */
package com.skobbler.ngx.positioner;

import com.skobbler.ngx.SKCoordinate;

public class SKPosition {
    private final SKCoordinate coordinate;

    public SKPosition(SKCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public SKCoordinate getCoordinate() {
        return coordinate;
    }
}
