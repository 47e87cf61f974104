/* Stand-in for the Skobbler maps SDK tools, which no registry serves: what a navigation is asked for. */
package com.skobbler.ngx.sdktools.navigationui;

import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.SKMaps;
import com.skobbler.ngx.map.SKMapViewStyle;
import com.skobbler.ngx.navigation.SKNavigationSettings;
import com.skobbler.ngx.routing.SKRouteSettings;

public class SKToolsNavigationConfiguration {
    private SKNavigationSettings.SKNavigationType navigationType;
    private SKRouteSettings.SKRouteMode routeType;
    private SKMaps.SKDistanceUnitType distanceUnitType;
    private boolean continueFreeDriveAfterNavigationEnd;
    private SKCoordinate startCoordinate;
    private SKCoordinate destinationCoordinate;
    private SKMapViewStyle dayStyle;
    private SKMapViewStyle nightStyle;

    public void setNavigationType(SKNavigationSettings.SKNavigationType navigationType) {
        this.navigationType = navigationType;
    }

    public void setRouteType(SKRouteSettings.SKRouteMode routeType) {
        this.routeType = routeType;
    }

    public void setDistanceUnitType(SKMaps.SKDistanceUnitType distanceUnitType) {
        this.distanceUnitType = distanceUnitType;
    }

    public void setContinueFreeDriveAfterNavigationEnd(boolean continueFreeDriveAfterNavigationEnd) {
        this.continueFreeDriveAfterNavigationEnd = continueFreeDriveAfterNavigationEnd;
    }

    public SKCoordinate getStartCoordinate() {
        return startCoordinate;
    }

    public void setStartCoordinate(SKCoordinate startCoordinate) {
        this.startCoordinate = startCoordinate;
    }

    public SKCoordinate getDestinationCoordinate() {
        return destinationCoordinate;
    }

    public void setDestinationCoordinate(SKCoordinate destinationCoordinate) {
        this.destinationCoordinate = destinationCoordinate;
    }

    public void setDayStyle(SKMapViewStyle dayStyle) {
        this.dayStyle = dayStyle;
    }

    public void setNightStyle(SKMapViewStyle nightStyle) {
        this.nightStyle = nightStyle;
    }
}
