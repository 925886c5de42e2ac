// Stand-in for the map SDK's circle layer, which can't be had here: the setters keep their values.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchScale;

/**
 * Setters only store each value under its style-spec name for getProperty. Unlike the SDK's layer,
 * an already-added layer never passes them to its style.
 */
public class CircleLayer extends Layer {
    public CircleLayer(String layerId, String sourceId) {
        super(layerId);
        setProperty("source", sourceId);
    }

    public String getSourceId() {
        return (String) getProperty("source");
    }

    private CircleLayer set(String name, Object value) {
        setProperty(name, value);
        return this;
    }

    public CircleLayer circleColor(int color) {
        return set("circle-color", color);
    }

    public CircleLayer circleColor(String color) {
        return set("circle-color", color);
    }

    public CircleLayer circleOpacity(double opacity) {
        return set("circle-opacity", opacity);
    }

    public CircleLayer circleBlur(double blur) {
        return set("circle-blur", blur);
    }

    public CircleLayer circleRadius(Expression radius) {
        return set("circle-radius", radius);
    }

    public CircleLayer circlePitchScale(CirclePitchScale pitchScale) {
        return set("circle-pitch-scale", pitchScale);
    }

    public CircleLayer circleStrokeColor(String color) {
        return set("circle-stroke-color", color);
    }

    public CircleLayer circleStrokeWidth(double width) {
        return set("circle-stroke-width", width);
    }

    public CircleLayer circleStrokeOpacity(double opacity) {
        return set("circle-stroke-opacity", opacity);
    }
}
