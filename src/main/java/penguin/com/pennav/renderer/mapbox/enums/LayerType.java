/*
 * Lists the layer kinds, each tied to a fixed string key that callers read through getTypeKey.
 */
package penguin.com.pennav.renderer.mapbox.enums;

/**
 * Layer types, each carrying a string key.
 */
public enum LayerType {

    /**
     * Each key is the constant's name with its first letter lowercased, for example CampusPolygon
     * gives campusPolygon.
     */
    Overlay("overlay"),
    CampusPolygon("campusPolygon"),
    VenuePolygon("venuePolygon"),
    Floor("floor"),
    PoiPolygon("poiPolygon"),
    Model("model"),
    LineCasing("lineCasing"),
    Line("line"),
    WalkedPathStartPoint("walkedPathStartPoint"),
    Arrow("arrow"),
    Node("node"),
    Poi("poi"),
    HighPriorityPlace("highPriorityPlace"),
    Landmark("landmark"),
    Venue("venue"),
    Campus("campus"),
    PathNode("pathNode"),
    HigherPriorityPlace("higherPriorityPlace"),
    LocationIndicator("locationIndicator");

    /**
     * The constructor always overwrites this initializer, so every constant holds its own key.
     */
    private String typeKey = "";
    private LayerType(String value) {
        typeKey = value;
    }

    public String getTypeKey() {
        return typeKey;
    }
}
