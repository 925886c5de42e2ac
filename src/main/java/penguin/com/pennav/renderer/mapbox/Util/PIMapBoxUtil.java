package penguin.com.pennav.renderer.mapbox.Util;

import com.mapbox.geojson.Point;

public class PIMapBoxUtil {

    /**
     * The point of a [longitude, latitude] pair, GeoJSON's order.
     */
    public static Point GetGeojsonPoint(double[] place) {
        return Point.fromLngLat(place[0], place[1]);
    }
}
