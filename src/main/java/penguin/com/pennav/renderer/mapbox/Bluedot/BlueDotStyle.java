/*
 * Holds the stroke width and three colours for a blue dot; only the constructor sets them, and
 * PIBlueDot reads the colours through the getters.
 */
package penguin.com.pennav.renderer.mapbox.Bluedot;

public class BlueDotStyle {
    private int backgroundColor;
    private int auraColor;
    private int strokeColor;
    private float strokeWidth;

    /**
     * Arguments come with the stroke width first, then the colours in background, aura, stroke
     * order.
     */
    public BlueDotStyle(float strokeWidth, int backgroundColor, int auraColor, int strokeColor) {
        this.strokeWidth = strokeWidth;
        this.backgroundColor = backgroundColor;
        this.auraColor = auraColor;
        this.strokeColor = strokeColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getAuraColor() {
        return auraColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
