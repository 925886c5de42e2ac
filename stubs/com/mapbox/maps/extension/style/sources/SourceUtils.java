// Stand-in for the map SDK's source helpers, which can't be had here.
package com.mapbox.maps.extension.style.sources;

import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

public final class SourceUtils {
    private SourceUtils() {
    }

    /** The source of that id, or null when the style has none. */
    public static GeoJsonSource getSource(Style style, String sourceId) {
        return style.getStyleSources().get(sourceId);
    }

    public static void addSource(Style style, GeoJsonSource source) {
        if (style.getStyleSources().putIfAbsent(source.getSourceId(), source) != null) {
            throw new IllegalStateException("Source " + source.getSourceId() + " already exists");
        }
    }
}
