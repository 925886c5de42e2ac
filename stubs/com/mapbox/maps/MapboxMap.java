// Stand-in for the map SDK's MapboxMap, which can't be had here: it holds the loaded style, which
// starts empty as no base map is drawn, and calls back those waiting for one.
package com.mapbox.maps;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {
    private Style style;
    private final List<Style.OnStyleLoaded> waiting = new ArrayList<>();

    /** The loaded style, or null before one is loaded. */
    public Style getStyle() {
        return style;
    }

    /** Calls back now, or once a style loads. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            waiting.add(onStyleLoaded);
        }
    }

    public void loadStyleUri(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        style = new Style();
        onStyleLoaded.onStyleLoaded(style);
        for (Style.OnStyleLoaded callback : waiting) {
            callback.onStyleLoaded(style);
        }
        waiting.clear();
    }
}
