/* Stand-in for the Skobbler maps SDK, which no registry serves: the map's start-up settings (the app only declares a field of this type). */
package com.skobbler.ngx;

public class SKMapsInitSettings {
}
