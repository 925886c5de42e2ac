// Stand-in for the map SDK's IconAnchor property values, which can't be had here.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum IconAnchor {
    CENTER, BOTTOM
}
