// Stand-in for the map SDK's Visibility property values, which can't be had here.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum Visibility {
    VISIBLE, NONE
}
