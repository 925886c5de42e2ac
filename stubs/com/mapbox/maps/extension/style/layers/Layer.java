// Stand-in for the map SDK's style layer, which can't be had here: its id and the properties set
// on it, by their style-spec names.
package com.mapbox.maps.extension.style.layers;

import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {
    private final String layerId;
    private final Map<String, Object> properties = new HashMap<>();

    protected Layer(String layerId) {
        this.layerId = layerId;
    }

    public String getLayerId() {
        return layerId;
    }

    /** The value last set for a property such as "circle-color", or null. */
    public Object getProperty(String name) {
        return properties.get(name);
    }

    protected void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Layer visibility(Visibility visibility) {
        setProperty("visibility", visibility);
        return this;
    }
}
