/*
 * Checks, on Robolectric, that PIBlueDot handles its parts as one: a shadow, the "accuracy"
 * circle, the heading image layer, the dot and the marker, stacked bottom to top in that order
 * below a given layer. The parts are moved, turned, recoloured, hidden and removed together, and
 * the last two tests drive PICircleBlueDotLayer alone. PICircleLayer posts its style work to the
 * main looper, so tests run idle before reading the map back.
 */
package penguin.com.pennav.renderer.mapbox.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.SourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import penguin.com.pennav.renderer.mapbox.Bluedot.PICircleBlueDotLayer;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

@RunWith(RobolectricTestRunner.class)
public class PIBlueDotTest {
    private static final String HEADING = "me_MarkerHeading";
    private MapView mapView;
    private Style style;
    private PIBlueDot blueDot;

    static List<String> layerIds(Style style) {
        return style.getStyleLayers().stream().map(Layer::getLayerId).collect(Collectors.toList());
    }

    /**
     * Throws a NullPointerException when the layer is absent, so the tests check for a missing
     * layer with layerIds instead.
     */
    private Object property(String layerId, String name) {
        return LayerUtils.getLayer(style, layerId).getProperty(name);
    }

    private String data(String sourceId) {
        return SourceUtils.getSource(style, sourceId).getData();
    }

    /**
     * Runs the tasks posted to the main looper, where PICircleLayer does its Add, remove and
     * setShowStatus work; until then those changes are not on the map.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.getMapboxMap().loadStyleUri("test://empty", loaded -> style = loaded);
        LayerUtils.addLayer(style, new CircleLayer("labels", "labels"));
        // Tagged Location with the value "user", so the marker's source data holds
        // "location":"user".
        PIMarker marker = new PIMarker(mapView, "marker", new double[]{10, 20}, 0f,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), EventsTypes.Location, "user");
        blueDot = new PIBlueDot(mapView, "me", marker, new PICircleLayer(mapView, "accuracy"));
        blueDot.setBelowId("labels");
        blueDot.add();
        idle();
    }

    @Test
    public void addStacksEveryPartBelowTheGivenLayer() {
        // The ids run bottom to top, and every part lies under "labels", the layer given to
        // setBelowId.
        assertEquals(List.of("shadow-bluedot", "accuracy", "bluedot", "marker", "labels"), layerIds(style));
        assertNotNull(style.getStyleImage("marker"));
        assertTrue(data("marker").contains("\"location\":\"user\""));
        assertTrue(blueDot.getExistOnMap());
    }

    @Test
    public void addWithoutLoadedStyleDrawsNothing() {
        MapView unloaded = new MapView(RuntimeEnvironment.getApplication());
        PIMarker marker = new PIMarker(unloaded, "m", new double[]{0, 0}, 0f, null, EventsTypes.None, "");
        // The work posted by add runs at the next idle while no style is loaded, and finds no
        // style; a style loaded afterwards must stay empty.
        new PIBlueDot(unloaded, "x", marker, new PICircleLayer(unloaded, "c")).add();
        idle();
        unloaded.getMapboxMap().loadStyleUri("test://empty", loaded -> { });
        assertTrue(unloaded.getMapboxMap().getStyle().getStyleLayers().isEmpty());
    }

    @Test
    public void changePlaceMovesTheDotAndCreatesTheHeadingBelowIt() {
        // Coordinates are [longitude, latitude], so the dot, the circle and the heading must all
        // hold the point [13.4,52.5].
        blueDot.changePlace(new double[]{13.4, 52.5}, true, true);
        idle();
        assertTrue(data("bluedot").contains("[13.4,52.5]"));
        assertTrue(data("accuracy").contains("[13.4,52.5]"));
        assertTrue(data(HEADING).contains("[13.4,52.5]"));
        // The first move with a place creates the heading layer between the accuracy circle and
        // the dot.
        assertEquals(List.of("shadow-bluedot", "accuracy", HEADING, "bluedot", "marker", "labels"), layerIds(style));
        Bitmap triangle = style.getStyleImage(HEADING);
        // Pixel (65, 125) lies near the bottom centre and (65, 5) near the top; at the bottom only
        // RGB is compared, as the fade and anti-aliasing change alpha.
        int apex = triangle.getPixel(65, 125);
        int base = triangle.getPixel(65, 5);
        assertEquals(Color.BLUE & 0xFFFFFF, apex & 0xFFFFFF);
        assertTrue(Color.alpha(apex) > 200 && Color.alpha(base) < 30);

        // Later moves reach the heading only once hideHeadingIndicator(true) has set the flag.
        blueDot.changePlace(new double[]{1, 2}, true, true);
        // These reads follow no idle, so the heading source is updated at once rather than posted.
        assertTrue(data(HEADING).contains("[13.4,52.5]"));
        blueDot.hideHeadingIndicator(true);
        blueDot.changePlace(new double[]{3, 4}, true, true);
        assertTrue(data(HEADING).contains("[3.0,4.0]"));
    }

    @Test
    public void changeBearingTurnsTheHeadingAndHidingRemovesItUntilTheNextMove() {
        blueDot.changePlace(new double[]{0, 0}, true, true);
        blueDot.changeBearing(45f, true);
        assertEquals(45.0, property(HEADING, "icon-rotate"));
        // With false the heading layer comes off the map; the next move draws it again, still
        // turned 45 degrees.
        blueDot.hideHeadingIndicator(false);
        assertFalse(layerIds(style).contains(HEADING));
        blueDot.changePlace(new double[]{0, 0}, true, true);
        assertEquals(45.0, property(HEADING, "icon-rotate"));
    }

    @Test
    public void changeRadiusCoversThatManyMetres() {
        // Latitude 60 halves the metres per pixel, as cos 60 is 0.5.
        blueDot.changePlace(new double[]{0, 60}, true, true);
        blueDot.changeRadius(20f, true);
        idle();
        // The expression prints as ["interpolate",["exponential",2.0],["zoom"],z0,r0,z1,r1], so
        // index 1 holds the base and indexes 3 to 6 hold the two stops.
        JsonArray radius = JsonParser.parseString(property("accuracy", "circle-radius").toString()).getAsJsonArray();
        assertEquals(2.0, radius.get(1).getAsJsonArray().get(1).getAsDouble(), 0);
        double z0 = radius.get(3).getAsDouble(), r0 = radius.get(4).getAsDouble();
        double z1 = radius.get(5).getAsDouble(), r1 = radius.get(6).getAsDouble();
        // At zoom 16 a pixel covers 1.1943 m on the equator, half that at latitude 60.
        double atZoom16 = r0 + (r1 - r0) * (Math.pow(2, 16 - z0) - 1) / (Math.pow(2, z1 - z0) - 1);
        // With r1 = r0 * 2^22, the exponential interpolation at zoom 16 is exactly r0 * 2^16. A
        // pixel there covers about 0.5972 m, so 20 m is about 33.49 pixels.
        assertEquals(20 / (1.1943 * 0.5), atZoom16, 0.01);

        // With false the accuracy circle comes off the map, and the blue dot then reports that it
        // is not on it.
        blueDot.changeRadius(20f, false);
        idle();
        assertFalse(layerIds(style).contains("accuracy"));
        assertFalse(blueDot.getExistOnMap());
    }

    @Test
    public void changeBlueDotStyleRecoloursTheDotAndTheAura() {
        // With both flags false the dot has opacity 0.5 and no shadow layer, and the aura colour
        // goes to the accuracy circle at opacity 0.07.
        blueDot.changeBlueDotStyle(Color.RED, Color.GREEN, Color.YELLOW, false, false);
        idle();
        assertEquals("#FF0000", property("bluedot", "circle-color"));
        assertEquals("#FFFF00", property("bluedot", "circle-stroke-color"));
        assertEquals(0.5, property("bluedot", "circle-opacity"));
        assertFalse(layerIds(style).contains("shadow-bluedot"));
        assertEquals("#00FF00", property("accuracy", "circle-color"));
        assertEquals(0.07, (double) property("accuracy", "circle-opacity"), 1e-6);

        // The dot is removed and added again before both flags are set true; with them true it is
        // fully opaque and has a black shadow, read back as an int, not a hex string.
        blueDot.remove();
        idle();
        blueDot.add();
        blueDot.changeBlueDotStyle(Color.RED, Color.GREEN, Color.YELLOW, true, true);
        idle();
        assertEquals(1.0, property("bluedot", "circle-opacity"));
        assertEquals(Color.BLACK, property("shadow-bluedot", "circle-color"));
    }

    @Test
    public void setShowStatusHidesThenShowsEveryPart() {
        blueDot.changePlace(new double[]{0, 0}, true, true);
        for (Visibility visibility : new Visibility[]{Visibility.NONE, Visibility.VISIBLE}) {
            blueDot.setShowStatus(visibility == Visibility.VISIBLE);
            idle();
            for (String id : List.of("shadow-bluedot", "accuracy", HEADING, "bluedot", "marker")) {
                assertEquals(id, visibility, property(id, "visibility"));
            }
        }
    }

    @Test
    public void removeTakesEveryLayerAndSourceOff() {
        blueDot.changePlace(new double[]{0, 0}, true, true);
        idle();
        blueDot.remove();
        idle();
        // Only "labels" is left and no source at all, since "labels" never had a source added.
        assertEquals(List.of("labels"), layerIds(style));
        assertEquals(List.of(), style.getStyleSources().keySet().stream().collect(Collectors.toList()));
        assertFalse(blueDot.getExistOnMap());
    }

    @Test
    public void circleBlueDotLayerDrawsOneDotOnItsOwn() {
        // Here the last flag of changeColor is true, which gives a "shadow-solo" layer right under
        // the dot. Add with an empty id puts both on top.
        PICircleBlueDotLayer dot = new PICircleBlueDotLayer(mapView, "solo");
        dot.changeColor("#112233", "#FFFFFF", 1f, false, true);
        dot.add("");
        dot.changeCenter(new double[]{5, 6}, true);
        idle();
        assertEquals(List.of("solo"), layerIds(style).subList(layerIds(style).size() - 1, layerIds(style).size()));
        assertEquals("shadow-solo", layerIds(style).get(layerIds(style).size() - 2));
        assertTrue(data("solo").contains("[5.0,6.0]"));
        assertEquals("#112233", property("solo", "circle-color"));
        // Both stops give 7.0, so the radius is 7 pixels at every zoom despite the base of 1.75.
        assertEquals("[\"interpolate\",[\"exponential\",1.75],[\"zoom\"],1.0,7.0,25.5,7.0]",
                property("solo", "circle-radius").toString());

        dot.setShowStatus(false);
        idle();
        assertEquals(Visibility.NONE, property("solo", "visibility"));
        assertEquals(Visibility.NONE, property("shadow-solo", "visibility"));

        dot.remove();
        idle();
        assertNull(LayerUtils.getLayer(style, "solo"));
        assertNull(LayerUtils.getLayer(style, "shadow-solo"));
        assertNull(SourceUtils.getSource(style, "solo"));
    }

    @Test
    public void circleBlueDotLayerCopesWithNoLayerBelowAndShadowChanges() {
        PICircleBlueDotLayer dot = new PICircleBlueDotLayer(mapView, "solo");
        dot.changeColor("#112233", "#FFFFFF", 1f, true, false);
        // No add call comes first, yet changeCenter with true still draws the dot, on top of the
        // style.
        dot.changeCenter(new double[]{5, 6}, true);
        idle();
        assertEquals("solo", layerIds(style).get(layerIds(style).size() - 1));

        dot.setShowStatus(false);
        idle();
        assertEquals(Visibility.NONE, property("solo", "visibility"));
        // The field is set directly while no shadow layer exists, and showing the dot must still
        // work.
        dot.isWithDrawShadow = true;
        dot.setShowStatus(true);
        idle();
        assertEquals(Visibility.VISIBLE, property("solo", "visibility"));

        dot.changeColor("#112233", "#FFFFFF", 1f, true, true);
        idle();
        // Once the last flag of changeColor is true, the shadow layer sits right under the dot.
        assertEquals(layerIds(style).indexOf("solo") - 1, layerIds(style).indexOf("shadow-solo"));
    }
}
