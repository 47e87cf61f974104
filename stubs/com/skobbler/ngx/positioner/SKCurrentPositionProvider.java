/* Stand-in for the Skobbler maps SDK, which no registry serves: the GPS device, handing on to Android's LocationManager. */
package com.skobbler.ngx.positioner;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.skobbler.ngx.SKCoordinate;

public class SKCurrentPositionProvider implements LocationListener {
    private final LocationManager locationManager;
    private SKCurrentPositionListener listener;

    public SKCurrentPositionProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setCurrentPositionListener(SKCurrentPositionListener listener) {
        this.listener = listener;
    }

    /**
     * The third flag is the SDK's own tuning and is not used here.
     */
    public void requestLocationUpdates(boolean useGps, boolean useNetwork, boolean tuning) {
        if (useGps) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
        if (useNetwork) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        }
    }

    public void stopLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onCurrentPositionUpdate(new SKPosition(new SKCoordinate(location.getLongitude(),
                    location.getLatitude())));
        }
    }
}
