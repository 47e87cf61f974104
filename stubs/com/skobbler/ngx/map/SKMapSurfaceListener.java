/* Stand-in for the Skobbler maps SDK, which no registry serves: the map's callbacks. */
package com.skobbler.ngx.map;

public interface SKMapSurfaceListener {
    void onActionPan();

    void onActionZoom();

    void onSurfaceCreated(SKMapViewHolder mapHolder);

    void onMapRegionChanged(SKCoordinateRegion region);

    void onMapRegionChangeStarted(SKCoordinateRegion region);

    void onMapRegionChangeEnded(SKCoordinateRegion region);

    void onDoubleTap(SKScreenPoint point);

    void onSingleTap(SKScreenPoint point);

    void onRotateMap();

    void onLongPress(SKScreenPoint point);

    void onInternetConnectionNeeded();

    void onMapActionDown(SKScreenPoint point);

    void onMapActionUp(SKScreenPoint point);

    void onPOIClusterSelected(SKPOICluster cluster);

    void onMapPOISelected(SKMapPOI poi);

    void onAnnotationSelected(SKAnnotation annotation);

    void onCustomPOISelected(SKMapCustomPOI poi);

    void onCompassSelected();

    void onCurrentPositionSelected();

    void onObjectSelected(int id);

    void onInternationalisationCalled(int result);

    void onBoundingBoxImageRendered(int i);

    void onGLInitializationError(String message);
}
