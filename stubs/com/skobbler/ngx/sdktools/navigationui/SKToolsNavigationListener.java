/* Stand-in for the Skobbler maps SDK tools, which no registry serves: the navigation screen's callbacks. */
package com.skobbler.ngx.sdktools.navigationui;

public interface SKToolsNavigationListener {
    void onRouteCalculationStarted();

    void onRouteCalculationCompleted();

    void onRouteCalculationCanceled();

    void onNavigationStarted();

    void onNavigationEnded();
}
