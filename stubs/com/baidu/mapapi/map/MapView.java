// Stand-in for the Baidu map SDK's MapView (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

public class MapView {
    private static boolean mapCustomEnable;

    /**
     * Only stores the flag; no custom map style is applied.
     */
    public static void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }
}
