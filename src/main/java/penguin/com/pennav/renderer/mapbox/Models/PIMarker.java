package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import penguin.com.pennav.renderer.mapbox.Util.PIMapBoxUtil;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

/// PIMarker shows an icon on the map at a place.
public class PIMarker {
    /**
     * One id names the marker's image, its source and its symbol layer. All map work is done on
     * the style loaded at the time of the call, and nothing is drawn while none is loaded.
     */
    String nameId;
    private MapView mapView;
    private double[] place;
    private float bearing;
    private Bitmap icon;
    private EventsTypes eventType;
    private String eventValue;
    private String belowId;
    private boolean isBottom;
    private boolean isIconAllowOverlap;

    public PIMarker(MapView mapView, String nameId, double[] place, Float bearing, Bitmap icon,
                    EventsTypes eventType, String eventValue) {
        this.mapView = mapView;
        this.nameId = nameId;
        this.place = place;
        this.bearing = bearing;
        this.icon = icon;
        this.eventType = eventType;
        this.eventValue = eventValue;
    }

    public String getNameId() {
        return nameId;
    }

    public void setBelowId(String belowId) {
        this.belowId = belowId;
    }

    /**
     * True anchors the icon at its bottom, false at its centre.
     */
    public void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    private Feature getFeature() {
        JsonObject properties = new JsonObject();
        // Tags the feature so events on it can be told apart.
        properties.addProperty(eventType.getTypeKey(), eventValue);
        return Feature.fromGeometry(PIMapBoxUtil.GetGeojsonPoint(place), properties, nameId);
    }

    private SymbolLayer getLayer() {
        Style style = mapView.getMapboxMap().getStyle();
        return style == null ? null : (SymbolLayer) LayerUtils.getLayer(style, nameId);
    }

    /**
     * Adds the icon, its source and its layer, replacing any of the same id, just below the layer
     * named by setBelowId when the style has it, else on top.
     */
    public void Add() {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) {
            return;
        }
        Remove();
        if (icon != null) {
            style.addImage(nameId, icon);
        }
        SourceUtils.addSource(style, new GeoJsonSource.Builder(nameId).feature(getFeature()).build());
        SymbolLayer layer = new SymbolLayer(nameId, nameId)
                .iconImage(nameId)
                .iconRotate(bearing)
                .iconAllowOverlap(isIconAllowOverlap)
                .iconAnchor(isBottom ? IconAnchor.BOTTOM : IconAnchor.CENTER);
        LayerUtils.addLayerBelow(style, layer, belowId);
    }

    /**
     * The layer is removed before the source that it references.
     */
    public void Remove() {
        Style style = mapView.getMapboxMap().getStyle();
        if (style != null) {
            style.removeStyleLayer(nameId);
            style.removeStyleSource(nameId);
        }
    }

    public void ChangePlace(double[] place, boolean isUpdateOnMap) {
        this.place = place;
        Style style = mapView.getMapboxMap().getStyle();
        GeoJsonSource source = style == null ? null : SourceUtils.getSource(style, nameId);
        if (isUpdateOnMap && source != null) {
            source.feature(getFeature());
        }
    }

    public void ChangeBearing(float bearing, boolean isUpdateOnMap) {
        this.bearing = bearing;
        SymbolLayer layer = getLayer();
        if (isUpdateOnMap && layer != null) {
            layer.iconRotate(bearing);
        }
    }

    public void UpdateIcon(Bitmap icon, boolean isUpdateOnMap) {
        this.icon = icon;
        if (isUpdateOnMap && getLayer() != null) {
            mapView.getMapboxMap().getStyle().addImage(nameId, icon);
        }
    }

    public void setShowStatus(boolean isShow) {
        Layer layer = getLayer();
        if (layer != null) {
            layer.visibility(isShow ? Visibility.VISIBLE : Visibility.NONE);
        }
    }

    public void setIconAllowOverlap(boolean isAllow) {
        this.isIconAllowOverlap = isAllow;
        SymbolLayer layer = getLayer();
        if (layer != null) {
            layer.iconAllowOverlap(isAllow);
        }
    }
}
