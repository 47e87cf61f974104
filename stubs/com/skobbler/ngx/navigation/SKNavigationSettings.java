/* Stand-in for the Skobbler maps SDK, which no registry serves: the kind of navigation. */
package com.skobbler.ngx.navigation;

public class SKNavigationSettings {
    public enum SKNavigationType {
        REAL
    }
}
