/* Stand-in for the Skobbler maps SDK, which no registry serves: the map's surface. It renders nothing here: it keeps the position, centre and zoom it is told. */
package com.skobbler.ngx.map;

import android.content.Context;
import android.view.View;

import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.positioner.SKPosition;

public class SKMapSurfaceView extends View {
    private SKPosition position;
    private SKCoordinate center;
    private float zoom;

    public SKMapSurfaceView(Context context) {
        super(context);
    }

    public void reportNewGPSPosition(SKPosition position) {
        this.position = position;
    }

    public void setPositionAsCurrent(SKCoordinate coordinate, float accuracy, boolean center) {
        position = new SKPosition(coordinate);
        if (center) {
            this.center = coordinate;
        }
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Sets the centre and zoom at once and ignores duration, unlike the SDK, which moves smoothly.
     */
    public void centerMapOnCurrentPositionSmooth(float zoom, int duration) {
        this.zoom = zoom;
        center = position.getCoordinate();
    }
}
