// Stand-in for the map SDK's Style, which can't be had here: its layers from bottom to top, and
// its sources and images by id, kept so that what is drawn can be read back.
package com.mapbox.maps;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Style {
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, GeoJsonSource> sources = new HashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }

    /** The layers from bottom to top. */
    public List<Layer> getStyleLayers() {
        return layers;
    }

    public Map<String, GeoJsonSource> getStyleSources() {
        return sources;
    }

    public boolean removeStyleLayer(String layerId) {
        return layers.removeIf(layer -> layer.getLayerId().equals(layerId));
    }

    /** Like a real style, keeps a source that a layer still uses. */
    public void removeStyleSource(String sourceId) {
        if (layers.stream().noneMatch(layer -> sourceId.equals(layer.getProperty("source")))) {
            sources.remove(sourceId);
        }
    }

    /** Adds the image, replacing one of the same id. */
    public void addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
    }

    public Bitmap getStyleImage(String imageId) {
        return images.get(imageId);
    }
}
