// Stand-in for the map SDK's CirclePitchScale property values, which can't be had here.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum CirclePitchScale {
    MAP
}
