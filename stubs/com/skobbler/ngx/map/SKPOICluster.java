/* Stand-in for the Skobbler maps SDK, which no registry serves: a type that reaches the app only as a callback parameter. */
package com.skobbler.ngx.map;

public class SKPOICluster {
}
