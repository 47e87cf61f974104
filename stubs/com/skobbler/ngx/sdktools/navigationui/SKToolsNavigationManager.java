/*
 * Stand-in for the Skobbler maps SDK tools, which no registry serves: the navigation screen. It draws and routes nothing here: a launched route is reported
 * calculated and its navigation started at once, and stopNavigation reports the navigation ended.
 */
package com.skobbler.ngx.sdktools.navigationui;

import android.app.Activity;

import com.skobbler.ngx.map.SKMapViewHolder;

public class SKToolsNavigationManager {
    private final Activity activity;
    private final int containerId;
    private SKToolsNavigationListener navigationListener;

    public SKToolsNavigationManager(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void setNavigationListener(SKToolsNavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Calls back on the caller's thread before returning, unlike the SDK, which calculates routes
     * asynchronously.
     */
    public void launchRouteCalculation(SKToolsNavigationConfiguration configuration, SKMapViewHolder mapHolder) {
        navigationListener.onRouteCalculationStarted();
        navigationListener.onRouteCalculationCompleted();
        navigationListener.onNavigationStarted();
    }

    public void removeRouteCalculationScreen() {
    }

    public void stopNavigation() {
        navigationListener.onNavigationEnded();
    }
}
