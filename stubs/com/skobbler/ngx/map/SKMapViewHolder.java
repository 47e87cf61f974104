/* Stand-in for the Skobbler maps SDK, which no registry serves: the view that holds the map; it reports the surface created once it is attached. */
package com.skobbler.ngx.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SKMapViewHolder extends FrameLayout {
    private final SKMapSurfaceView mapSurfaceView;

    public SKMapViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapSurfaceView = new SKMapSurfaceView(context);
        addView(mapSurfaceView);
    }

    public void setMapSurfaceListener(final SKMapSurfaceListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSurfaceCreated(SKMapViewHolder.this);
            }
        });
    }

    public SKMapSurfaceView getMapSurfaceView() {
        return mapSurfaceView;
    }

    /**
     * Empty here; the SDK's holder pauses and resumes the map surface.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}
