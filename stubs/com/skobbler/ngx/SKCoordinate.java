/* Stand-in for the Skobbler maps SDK, which no registry serves: a position, built as (longitude, latitude). */
package com.skobbler.ngx;

public class SKCoordinate {
    private final double longitude;
    private final double latitude;

    public SKCoordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
