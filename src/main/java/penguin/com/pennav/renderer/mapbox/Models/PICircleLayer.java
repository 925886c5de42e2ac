package penguin.com.pennav.renderer.mapbox.Models;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchScale;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import penguin.com.pennav.renderer.mapbox.Util.PIMapBoxUtil;

import static com.mapbox.maps.extension.style.expressions.dsl.generated.ExpressionDslKt.literal;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.exponential;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.interpolate;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.zoom;

/// PICircleLayer draws a circle that covers a radius in metres around a centre, such as the
/// accuracy of a location fix.
public class PICircleLayer {
    /**
     * Metres that one pixel covers on the equator at zoom 0, where the world is 512 pixels wide.
     */
    private static final double METERS_PER_PIXEL_AT_ZOOM_0 = 40075016.686 / 512;
    private static final double MAX_ZOOM = 22.0;

    private MapView mapView;
    private String nameId;
    private String color;
    private float opacity;
    /**
     * The radius in metres.
     */
    private float radius;
    public String layerBelow;
    private Point center;

    public PICircleLayer(MapView mapView, String id) {
        this.mapView = mapView;
        this.nameId = id;
    }

    /**
     * Adds or updates the circle when drawing is wanted, and removes it otherwise.
     */
    private void updateSource(boolean isDrawOnMap) {
        if (isDrawOnMap) {
            Add(layerBelow);
        } else {
            remove();
        }
    }

    public void ChangeCenter(double[] centerPoint, boolean isDrawOnMap) {
        center = PIMapBoxUtil.GetGeojsonPoint(centerPoint);
        updateSource(isDrawOnMap);
    }

    public void ChangeColor(String color, float opacity, boolean isDrawOnMap) {
        this.color = color;
        this.opacity = opacity;
        updateSource(isDrawOnMap);
    }

    public void changeRadius(float radius, boolean isUpdateOnMap) {
        this.radius = radius;
        updateSource(isUpdateOnMap);
    }

    /**
     * A pixel covers half as many metres at each zoom step, so the radius in pixels doubles with
     * each step and a base 2 exponential interpolation is exact at every zoom.
     */
    private Expression getRadiusExpression() {
        double latitude = center == null ? 0 : center.latitude();
        double pixelsAtZoom0 = radius / (METERS_PER_PIXEL_AT_ZOOM_0 * Math.cos(Math.toRadians(latitude)));
        return interpolate(exponential(literal(2.0)), zoom(),
                literal(0.0), literal(pixelsAtZoom0),
                literal(MAX_ZOOM), literal(pixelsAtZoom0 * Math.pow(2, MAX_ZOOM)));
    }

    /**
     * All style work is posted to the main looper and done on the style loaded then, with the
     * field values current at that time. The source and the layer share nameId as their id.
     */
    public void Add(String layerBelow) {
        this.layerBelow = layerBelow;
        new Handler(Looper.getMainLooper()).post(() -> {
            Style style = mapView.getMapboxMap().getStyle();
            if (style == null) {
                return;
            }
            GeoJsonSource source = SourceUtils.getSource(style, nameId);
            if (source == null) {
                source = new GeoJsonSource.Builder(nameId).build();
                SourceUtils.addSource(style, source);
            }
            if (center != null) {
                source.geometry(center);
            }
            CircleLayer circleLayer = (CircleLayer) LayerUtils.getLayer(style, nameId);
            if (circleLayer == null) {
                circleLayer = new CircleLayer(nameId, nameId);
                LayerUtils.addLayerBelow(style, circleLayer, layerBelow);
            }
            circleLayer.circleColor(color)
                    .circleOpacity(opacity)
                    .circlePitchScale(CirclePitchScale.MAP)
                    .circleRadius(getRadiusExpression());
        });
    }

    /**
     * Removes the layer, then its source, on the main thread.
     */
    public void remove() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Style style = mapView.getMapboxMap().getStyle();
            if (style != null) {
                style.removeStyleLayer(nameId);
                style.removeStyleSource(nameId);
            }
        });
    }

    public void setShowStatus(boolean isShow) {
        new Handler(Looper.getMainLooper()).post(() ->
                mapView.getMapboxMap().getStyle(style -> {
                    Layer layer = LayerUtils.getLayer(style, nameId);
                    if (layer != null) {
                        layer.visibility(isShow ? Visibility.VISIBLE : Visibility.NONE);
                    }
                }));
    }
}
