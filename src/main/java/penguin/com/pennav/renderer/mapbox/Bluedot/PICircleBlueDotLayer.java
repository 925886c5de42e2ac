/*
 * Draws a location dot as a Mapbox GeoJSON source and a circle layer that share one id, plus an
 * optional black shadow layer whose id is "shadow-" followed by that id. changeCenter and
 * changeColor store the new point or paint values in fields and then either re-add or remove the
 * drawing, so add paints with whatever the fields hold when it runs. Every style change is posted
 * to the main looper and so happens after the call that asked for it. The first add creates the
 * source and the layers; later adds restyle the existing layer and move the source's point.
 */
package penguin.com.pennav.renderer.mapbox.Bluedot;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchScale;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import java.util.Objects;

import penguin.com.pennav.renderer.mapbox.Util.PIMapBoxUtil;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

import static com.mapbox.maps.extension.style.expressions.dsl.generated.ExpressionDslKt.literal;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.exponential;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.interpolate;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.zoom;

/// PICircleBlueDotLayer is a class that makes a different style circle on map.
public class PICircleBlueDotLayer {

    private MapView mapView;
    /**
     * Used as the id of the source and of the dot layer, and with the prefix "shadow-" as the
     * shadow layer's id.
     */
    private String nameId;
    private String color;
    private float opacity;
    /**
     * Id of the layer to insert the dot beneath; add stores its argument here and updateSource
     * reuses it. Null, empty or an id missing from the style puts the dot on top instead.
     */
    public String layerBelow;
    /**
     * Point from the latest changeCenter; while it is null an existing source keeps its previous
     * point.
     */
    private Geometry geometry;
    private String strokeColor;


    /**
     * The source and the dot layer both use this id.
     */
    public String getNameID() {
        return nameId;
    }

    /**
     * Read inside the block that add posts, so its value when that block runs decides whether a
     * shadow is built, kept or removed.
     */
    public boolean isWithDrawShadow = true;
    /**
     * Circle radii in pixels for the dot and its shadow.
     */
    private float radius = 7.0F;
    private float radiusShadow = 11.5F;

    /**
     * Zoom stops for the radius curve. Both stops give the same radius, so the exponential base
     * has no effect: at zoom 1, 12 or 25.5 the dot is 7 and the shadow 11.5.
     */
    private double minZoom;
    private double maxZoom;
    private double radiusExpo;
    private double radiusExpoShadow;


    /**
     * Only stores the map and the id; nothing is drawn until add runs, directly or through
     * changeCenter or changeColor with drawing on.
     */
    public PICircleBlueDotLayer(MapView mapView, String id) {
        this.mapView = mapView;
        this.nameId = id;

        minZoom = 1.0;
        maxZoom = 25.5;
        radiusExpo = 1.75;
        radiusExpoShadow = 1.90f;
    }

    /**
     * True re-runs add with the stored layerBelow, which creates or restyles the drawing; false
     * removes the layers and the source.
     */
    private void updateSource(boolean isDrawOnMap) {
        try {
            if (isDrawOnMap) {
                add(layerBelow);
            } else {
                remove();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With isDrawOnMap false the dot is removed, but the new point is still stored and a later add
     * uses it.
     */
    public void changeCenter(double[] centerPoint, boolean isDrawOnMap) {
        try {
            geometry = PIMapBoxUtil.GetGeojsonPoint(centerPoint);
            updateSource(isDrawOnMap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Values are stored first so that the add which follows paints with them; with isDrawOnMap
     * false they are kept for a later add.
     */
    public void changeColor(String color, String strokeColor, float opacity, boolean isDrawOnMap, boolean isWithDrawShadow) {
        try {
            this.color = color;
            this.opacity = opacity;
            this.strokeColor = strokeColor;
            this.isWithDrawShadow = isWithDrawShadow;
            updateSource(isDrawOnMap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Stores layerBelow at once and does all style work in a block posted to the main looper,
     * which reads color, geometry and isWithDrawShadow when it runs. An exception thrown inside
     * that block is raised on the main thread and is not caught by this try.
     */
    public void add(String layerBelow) {

        this.layerBelow = layerBelow;
        try {
            new Handler(Looper.getMainLooper()).post(() -> {

                JsonObject properties = new JsonObject();
                // The single feature carries one property, under the location event key, with the
                // value "userLocation".
                properties.addProperty(EventsTypes.Location.getTypeKey(), "userLocation");

                Style style = mapView.getMapboxMap().getStyle();
                // With no style loaded the posted block does nothing, and the stored values wait
                // for the next add.
                if (style != null) {

                    GeoJsonSource source = (GeoJsonSource) SourceUtils.getSource(style, nameId);
                    // The source is built only when it is missing, with the current geometry as
                    // its single feature; an existing source is kept.
                    if (source == null) {
                        source = new GeoJsonSource.Builder(this.nameId)
                                .feature(Feature.fromGeometry(this.geometry, properties, this.nameId))
                                .build();
                        if (SourceUtils.getSource(style, this.nameId) != null) {
                            style.removeStyleSource(this.nameId);
                        }
                        SourceUtils.addSource(style, source);
                    }
                    CircleLayer circleLayer = (CircleLayer) LayerUtils.getLayer(style, this.nameId);
                    CircleLayer shadowCircleLayer = null;
                    // A new shadow layer object is built on each call, but it reaches the style
                    // only when the dot layer is created or no shadow layer is there yet.
                    if (isWithDrawShadow) {
                        shadowCircleLayer = new CircleLayer("shadow-" + this.nameId, this.nameId)
                                .circleColor(Color.BLACK).circleOpacity(0.5)
                                .circleBlur(0.4f)
                                .circleRadius(
                                        interpolate(
                                                exponential(literal(this.radiusShadow)), zoom(),
                                                literal(minZoom), literal(this.radiusShadow),
                                                literal(maxZoom), literal(this.radiusShadow)
                                        )
                                )
                                .circlePitchScale(CirclePitchScale.MAP);
                    }
                    if (circleLayer == null) {

                        circleLayer = new CircleLayer(this.nameId, this.nameId)
                                .circleColor(this.color)
                                .circleStrokeColor(this.strokeColor)
                                .circleStrokeWidth(2.5)
                                .circleOpacity(this.opacity)
                                .circleStrokeOpacity(this.opacity)
                                .circlePitchScale(CirclePitchScale.MAP)
                                .circleRadius(
                                        interpolate(
                                                exponential(literal(this.radiusExpo)), zoom(),
                                                literal(minZoom), literal(this.radius),
                                                literal(maxZoom), literal(this.radius)
                                        )
                                );

                        // Each addLayerBelow inserts directly under layerBelow, so adding the
                        // shadow first and the dot second leaves shadow, dot, layerBelow from
                        // bottom to top.
                        if (layerBelow != null && !layerBelow.equalsIgnoreCase("") && LayerUtils.getLayer(style, layerBelow) != null) {
                            if (isWithDrawShadow && shadowCircleLayer != null) {
                                LayerUtils.addLayerBelow(style, shadowCircleLayer, layerBelow);
                            }
                            LayerUtils.addLayerBelow(style, circleLayer, layerBelow);
                        } else {
                            // With no usable layerBelow the dot goes on top of the style and the
                            // shadow directly under it.
                            LayerUtils.addLayer(style, circleLayer);
                            if (isWithDrawShadow && shadowCircleLayer != null) {
                                LayerUtils.addLayerBelow(style, shadowCircleLayer, circleLayer.getLayerId());
                            }
                        }
                    } else {

                        // The dot layer already exists, so the same paint is set on it again; this
                        // is where colour and opacity from changeColor show up.
                        circleLayer
                                .circleColor(this.color)
                                .circleStrokeColor(this.strokeColor)
                                .circleStrokeWidth(2.5)
                                .circleOpacity(this.opacity)
                                .circleStrokeOpacity(this.opacity)
                                .circlePitchScale(CirclePitchScale.MAP)
                                .circleRadius(
                                        interpolate(
                                                exponential(literal(this.radiusExpo)), zoom(),
                                                literal(minZoom), literal(this.radius),
                                                literal(maxZoom), literal(this.radius)
                                        )
                                );

                        // The point is moved only on this path, because a source created earlier
                        // in this block already holds it.
                        if (this.geometry != null) {
                            source.geometry(this.geometry);
                        }
                        // Turning the shadow off removes its layer, which uses a separate id, and
                        // turning it on adds a missing one directly beneath the dot.
                        if (!isWithDrawShadow) {
                            Layer shadowLayer = LayerUtils.getLayer(style, "shadow-" + this.nameId);
                            if (shadowLayer != null) {
                                style.removeStyleLayer(shadowLayer.getLayerId());
                            }
                        } else if (LayerUtils.getLayer(style, "shadow-" + this.nameId) == null) {
                            // shadowCircleLayer is non-null here because isWithDrawShadow is true
                            // on this branch.
                            LayerUtils.addLayerBelow(style, shadowCircleLayer, this.nameId);
                        }
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Removes the shadow layer, then the dot's layer and its source, on the main thread. This does
     * nothing while no style is loaded.
     */
    public void remove() {
        // Layers go before the source because Mapbox won't remove a source that a layer still
        // uses; the shadow reads the same source, so it goes first.
        new Handler(Looper.getMainLooper()).post(() -> {
            Style style = mapView.getMapboxMap().getStyle();
            if (style != null) {
                Layer shadowLayer = LayerUtils.getLayer(style, "shadow-" + this.nameId);
                if (shadowLayer != null) {
                    style.removeStyleLayer(shadowLayer.getLayerId());
                }
                CircleLayer layerCircle = (CircleLayer) LayerUtils.getLayer(style, this.nameId);
                // The source is removed only when the dot layer is found; if only the shadow layer
                // existed, the source stays.
                if (layerCircle != null) {
                    style.removeStyleLayer(Objects.requireNonNull(layerCircle.getLayerId()));
                    style.removeStyleSource(Objects.requireNonNull(layerCircle.getSourceId()));
                }
            }

        });
    }

    /**
     * Visibility changes only when the dot layer exists. The shadow layer, when there is one, gets
     * the same value.
     */
    public void setShowStatus(boolean isShow) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Unlike remove, this gets the style through a callback, which Mapbox runs once a
                // style is loaded.
                mapView.getMapboxMap().getStyle(style -> {
                    Layer layerCircle = LayerUtils.getLayer(style, this.nameId);
                    Layer shadowLayer = LayerUtils.getLayer(style, "shadow-" + this.nameId);
                    if (layerCircle != null) {
                        layerCircle.visibility(isShow ? Visibility.VISIBLE : Visibility.NONE);
                        if (shadowLayer != null) {
                            shadowLayer.visibility(isShow ? Visibility.VISIBLE : Visibility.NONE);
                        }
                    }

                });
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
