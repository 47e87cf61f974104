/*
 * Reports whether the device's LocationManager lists the GPS or network provider.
 */
package com.raldeza.common;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells which location providers the device has.
 */
public class DemoUtils {

    public static boolean hasGpsModule(Context context) {
        return hasProvider(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean hasNetworkModule(Context context) {
        return hasProvider(context, LocationManager.NETWORK_PROVIDER);
    }

    private static boolean hasProvider(Context context, String provider) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getAllProviders also lists disabled providers, so true means the provider exists on the
        // device, not that it is switched on.
        return locationManager.getAllProviders().contains(provider);
    }
}
