package penguin.com.pennav.renderer.mapbox.enums;

/**
 * Event types, each carrying the string key that tags a feature with it.
 */
public enum EventsTypes {
    Location("location"),
    None("none");

    private String typeKey = "";
    private EventsTypes(String value) {
        typeKey = value;
    }

    public String getTypeKey() {
        return typeKey;
    }
}
