/*
 * Shows a location on the map by combining a marker, an accuracy circle, a PICircleBlueDotLayer
 * dot and a heading marker that is built on the first changePlace. setBelowId hands the marker the
 * given id and sets the marker's id as layerBelow for the accuracy circle and the dot, while the
 * heading goes beneath the dot layer. Position, bearing and radius calls are forwarded to the
 * parts, and any of them made with isUpdateOnMap false marks the dot as off the map. The status,
 * visibility, bearing and style are kept here so that parts built or restyled later pick up the
 * current values.
 */
package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;

import penguin.com.pennav.renderer.mapbox.Bluedot.BlueDotStyle;
import penguin.com.pennav.renderer.mapbox.Bluedot.PICircleBlueDotLayer;
import penguin.com.pennav.renderer.mapbox.Bluedot.TriangleDrawable;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

///PIBlueDot uses multiple layers to draw BlueDot on Map.
///It is use to show user's current location on map.
public class PIBlueDot {
    /**
     * Prefix for the heading marker's id; the dot layer uses the fixed id "bluedot" instead.
     */
    private String nameId;
    private MapView mapView;
    private PIMarker marker;
    private PIMarker heading;
    private PICircleLayer accuracyCircle;
    private PICircleBlueDotLayer bluedotlayer;
    private String belowId;
    Point lastPoint;
    /**
     * Stored by changeBearing and used as the start bearing when changePlace first builds the
     * heading.
     */
    Float bearing = 0.0f;
    /**
     * Passed to the dot as its draw flag in setBlueDotStyle, so after setShowStatus(false) a
     * restyle removes the dot layer rather than repainting it.
     */
    Boolean isVisible = true;
    /**
     * Passed to the heading on each move after the first.
     */
    Boolean isHeadingHidden = false;
    Boolean isIconAllowOverlap = true;
    /**
     * Stays -1 until the second constructor or a setter gives a value.
     */
    private int floorId = -1;
    private int venueId = -1;
    /**
     * Its background colour tints the heading icon when that icon is built.
     */
    private BlueDotStyle style;
    OnMapStatus currentOnMapStatus = OnMapStatus.None;


    public PIBlueDot(MapView mapView, String id, PIMarker marker, PICircleLayer accuracyCircle) {
        try {
            // Default look: stroke width 5, blue fill and aura, and a white stroke.
            style = new BlueDotStyle(5, Color.BLUE, Color.BLUE, Color.WHITE);

            this.mapView = mapView;
            this.nameId = id;
            this.marker = marker;
            this.accuracyCircle = accuracyCircle;
            this.bluedotlayer = new PICircleBlueDotLayer(mapView, "bluedot");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public PIBlueDot(MapView mapView, String id, PIMarker marker, PICircleLayer accuracyCircle, int floorId) {
        try {
            style = new BlueDotStyle(5, Color.BLUE, Color.BLUE, Color.WHITE);

            this.mapView = mapView;
            this.nameId = id;
            this.marker = marker;
            // heading is still null here, so only the marker, which may be null, is touched.
            setIconAllowOverlap(true);
            this.accuracyCircle = accuracyCircle;
            this.bluedotlayer = new PICircleBlueDotLayer(mapView, "bluedot");
            this.floorId = floorId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setIconAllowOverlap(boolean isAllow) {
        if (marker != null)
            marker.setIconAllowOverlap(isAllow);
        if (heading != null)
            heading.setIconAllowOverlap(isAllow);
        this.isIconAllowOverlap = isAllow;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int value) {
        this.floorId = value;
    }

    /**
     * Dereferences the marker and the accuracy circle, so both must be non-null. The dot's stored
     * layerBelow is the one that changeCenter and changeColor use when they re-add the dot.
     */
    public void setBelowId(String nameId) {
        belowId = nameId;
        marker.setBelowId(belowId);
        accuracyCircle.layerBelow = marker.getNameId();

        bluedotlayer.layerBelow = marker.getNameId();
    }


    public int getVenueId() {
        return venueId;
    }

    public void setVenueId(int value) {
        this.venueId = value;
    }

    public String getNameId() {
        return nameId;
    }

    /**
     * True from add until remove, or until a position, bearing or radius change is made with
     * isUpdateOnMap false.
     */
    public boolean getExistOnMap() {
        if (currentOnMapStatus == OnMapStatus.None)
            return false;
        else
            return true;
    }

    /**
     * The dot goes in beneath the marker's id, then the marker is added, then the accuracy circle
     * with the dot's id. The status turns to Add at once, although the dot is drawn later on the
     * main thread.
     */
    public void add() {
        try {
            setIconAllowOverlap(true);
            bluedotlayer.add(marker.nameId);
            marker.Add();
            accuracyCircle.Add(bluedotlayer.getNameID());
            currentOnMapStatus = OnMapStatus.Add;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The parts are removed in the style callback, but the status is reset to None right away. The
     * heading leaves the map but its reference is kept, so the next changePlace moves it instead
     * of building a new one.
     */
    public void remove() {
        try {
            mapView.getMapboxMap().getStyle(new Style.OnStyleLoaded() {
                public void onStyleLoaded(@NonNull Style style) {
                    marker.Remove();

                    getAccuracyCircle().remove();
                    getBluedotlayerCircle().remove();
                    if (heading != null)
                        heading.Remove();

                }
            });
            currentOnMapStatus = OnMapStatus.None;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing without a marker; the stored isVisible is also passed to a heading built later.
     */
    public void setShowStatus(boolean isShow) {
        try {
            if (marker != null) {
                isVisible = isShow;
                marker.setShowStatus(isShow);
                if (heading != null)
                    heading.setShowStatus(isVisible);
                getBluedotlayerCircle().setShowStatus(isVisible);
                getAccuracyCircle().setShowStatus(isVisible);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Only false acts at once: it removes and drops the heading so that the next changePlace
     * builds a new one. True only records the flag.
     */
    public void hideHeadingIndicator(boolean isHide) {

        try {
            if (marker != null) {
                this.isHeadingHidden = isHide;
                if (!isHide && heading != null) {
                    heading.Remove();
                    heading = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void changeBearing(float value, boolean isUpdateOnMap) {
        try {
            if (marker != null) {
                bearing = value;
                if (heading != null) {
                    heading.ChangeBearing(value, isUpdateOnMap);
                }
                if (!isUpdateOnMap) {
                    currentOnMapStatus = OnMapStatus.None;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void changePlace(double[] place, boolean isUpdate, boolean isUpdateOnMap) {

        try {


            if (marker != null) {

                // With isUpdateOnMap false this removes the dot layer and its source, while still
                // storing the point.
                getBluedotlayerCircle().changeCenter(place, isUpdateOnMap);
                if (heading == null) {
                    // First position: build the heading at this place with the stored bearing, a
                    // triangle icon tinted with the style's background colour, and the dot layer
                    // as its below id.
                    heading = new PIMarker(mapView, this.nameId + "_MarkerHeading", place, bearing, null, EventsTypes.None, "userLocationHeading1");
                    heading.setBelowId(bluedotlayer.getNameID());
                    TriangleDrawable markerHeadingImage = new TriangleDrawable();
                    markerHeadingImage.setGradientColor(style.getBackgroundColor());
                    heading.UpdateIcon(markerHeadingImage.toBitmap(130), isVisible);
                    heading.setBottom(true);
                    // Run again now that heading exists, so the new heading gets the overlap
                    // setting too.
                    setIconAllowOverlap(true);
                    heading.Add();

                } else {
                    heading.ChangePlace(place, isHeadingHidden);
                }
                getAccuracyCircle().ChangeCenter(place, isUpdateOnMap);
                if (!isUpdateOnMap) {
                    currentOnMapStatus = OnMapStatus.None;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the accuracy circle changes; the dot's radius is fixed in its layer.
     */
    public void changeRadius(float radius, boolean isUpdateOnMap) {

        try {
            getAccuracyCircle().changeRadius(radius, isUpdateOnMap);
            if (!isUpdateOnMap) {
                currentOnMapStatus = OnMapStatus.None;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public PICircleLayer getAccuracyCircle() {
        return accuracyCircle;
    }

    public PICircleBlueDotLayer getBluedotlayerCircle() {
        return bluedotlayer;
    }

    public Float getBearing() {
        return bearing;
    }

    /**
     * Colours become "#RRGGBB" strings: masking with 0xFFFFFF drops the alpha byte, so Color.BLUE
     * (0xFF0000FF) gives "#0000FF". The aura is drawn at opacity 0.07, the dot at 1 or 0.5. An
     * existing heading keeps its old tint.
     */
    public void setBlueDotStyle(BlueDotStyle style, boolean isFullOpacity, boolean isDrawShadow) {
        try {
            this.style = style;
            if (accuracyCircle != null) {
                getAccuracyCircle().ChangeColor(String.format("#%06X", (0xFFFFFF & style.getAuraColor())), 0.07f, isVisible);
            }
            if (bluedotlayer != null) {
                getBluedotlayerCircle().changeColor(String.format("#%06X", (0xFFFFFF & style.getBackgroundColor())),
                        String.format("#%06X", (0xFFFFFF & style.getStrokeColor())),
                        isFullOpacity ? 1 : 0.5f,
                        isVisible, isDrawShadow);
            }
            setIconAllowOverlap(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeBlueDotStyle(int backgroundColor, int auraColor, int strokeColor, boolean isFullOpacity, boolean isDrawShadow) {
        // The stroke width is always 5 on this path.
        BlueDotStyle style = new BlueDotStyle(5, backgroundColor, auraColor, strokeColor);
        setBlueDotStyle(style, isFullOpacity, isDrawShadow);
    }

    /**
     * None means the dot is not counted as drawn; only add sets Add.
     */
    enum OnMapStatus {
        None,
        Add
    }
}
