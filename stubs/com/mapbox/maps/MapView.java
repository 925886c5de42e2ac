// Stand-in for the map SDK's MapView, which can't be had here: a plain view that draws no map.
package com.mapbox.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap();

    public MapView(Context context) {
        super(context);
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }
}
