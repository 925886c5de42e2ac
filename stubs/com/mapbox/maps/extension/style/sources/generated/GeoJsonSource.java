// Stand-in for the map SDK's GeoJSON source, which can't be had here: it keeps its data as GeoJSON.
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;

public class GeoJsonSource {
    private final String sourceId;
    private String data;

    private GeoJsonSource(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    /** The GeoJSON last set, or null while the source has none. */
    public String getData() {
        return data;
    }

    public GeoJsonSource feature(Feature feature) {
        data = feature.toJson();
        return this;
    }

    public GeoJsonSource geometry(Geometry geometry) {
        data = geometry.toJson();
        return this;
    }

    public static class Builder {
        private final GeoJsonSource source;

        public Builder(String sourceId) {
            source = new GeoJsonSource(sourceId);
        }

        public Builder feature(Feature feature) {
            source.feature(feature);
            return this;
        }

        public GeoJsonSource build() {
            return source;
        }
    }
}
