/* Stand-in for the Skobbler maps SDK, which no registry serves: a map style, a folder and its JSON file. */
package com.skobbler.ngx.map;

public class SKMapViewStyle {
    private final String resourceFolderPath;
    private final String styleFileName;

    public SKMapViewStyle(String resourceFolderPath, String styleFileName) {
        this.resourceFolderPath = resourceFolderPath;
        this.styleFileName = styleFileName;
    }
}
