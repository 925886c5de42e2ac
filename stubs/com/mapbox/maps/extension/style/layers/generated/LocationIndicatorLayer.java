// Stand-in for the map SDK's location indicator layer, which can't be had here: the setters keep
// their values.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.types.StyleTransition;

/**
 * Setters only store values for getProperty. Unlike the SDK's layer, they never reach a style the
 * layer was added to.
 */
public class LocationIndicatorLayer extends Layer {
    public LocationIndicatorLayer(String layerId) {
        super(layerId);
    }

    private LocationIndicatorLayer set(String name, Object value) {
        setProperty(name, value);
        return this;
    }

    public LocationIndicatorLayer bearingImage(String imageId) {
        return set("bearing-image", imageId);
    }

    public LocationIndicatorLayer bearingImageSize(Expression size) {
        return set("bearing-image-size", size);
    }

    public LocationIndicatorLayer bearingTransition(StyleTransition transition) {
        return set("bearing-transition", transition);
    }

    public LocationIndicatorLayer locationTransition(StyleTransition transition) {
        return set("location-transition", transition);
    }
}
