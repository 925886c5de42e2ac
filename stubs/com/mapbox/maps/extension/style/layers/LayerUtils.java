// Stand-in for the map SDK's layer helpers, which can't be had here.
package com.mapbox.maps.extension.style.layers;

import com.mapbox.maps.Style;

import java.util.List;

public final class LayerUtils {
    private LayerUtils() {
    }

    /** The layer of that id, or null when the style has none. */
    public static Layer getLayer(Style style, String layerId) {
        for (Layer layer : style.getStyleLayers()) {
            if (layer.getLayerId().equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    /** Adds the layer on top. */
    public static void addLayer(Style style, Layer layer) {
        addLayerBelow(style, layer, null);
    }

    /** Adds the layer just under the named one, or on top where no layer has that id. */
    public static void addLayerBelow(Style style, Layer layer, String below) {
        if (getLayer(style, layer.getLayerId()) != null) {
            throw new IllegalStateException("Layer " + layer.getLayerId() + " already exists");
        }
        List<Layer> layers = style.getStyleLayers();
        Layer anchor = below == null ? null : getLayer(style, below);
        layers.add(anchor == null ? layers.size() : layers.indexOf(anchor), layer);
    }
}
