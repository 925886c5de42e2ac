// Stand-in for the map SDK's symbol layer, which can't be had here: the setters keep their values.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;

/**
 * Setters only store values for getProperty. Unlike the SDK's layer, an added layer never updates
 * its style.
 */
public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) {
        super(layerId);
        setProperty("source", sourceId);
    }

    private SymbolLayer set(String name, Object value) {
        setProperty(name, value);
        return this;
    }

    public SymbolLayer iconImage(String imageId) {
        return set("icon-image", imageId);
    }

    public SymbolLayer iconRotate(double rotate) {
        return set("icon-rotate", rotate);
    }

    public SymbolLayer iconAllowOverlap(boolean allowOverlap) {
        return set("icon-allow-overlap", allowOverlap);
    }

    public SymbolLayer iconAnchor(IconAnchor anchor) {
        return set("icon-anchor", anchor);
    }
}
