/* Stand-in for the Skobbler maps SDK, which no registry serves: receives the device's positions. */
package com.skobbler.ngx.positioner;

public interface SKCurrentPositionListener {
    void onCurrentPositionUpdate(SKPosition position);
}
