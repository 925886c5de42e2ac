/*
 * Checks, on Robolectric, how NavigationIconRenderer puts its arrow on the map. Before a style
 * loads, the arrow is not drawn. After a style loads, the arrow goes in just below
 * "locationIndicator" as an image, a source and a location indicator layer, only once however
 * often it is added. Recolouring changes only the marker pixels, and a colour set before any style
 * loads is still used.
 */
package penguin.com.pennav.renderer.mapbox.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.generated.LocationIndicatorLayer;
import com.mapbox.maps.extension.style.sources.SourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationIconRendererTest {
    /**
     * Only pixels of exactly this ARGB value count as the arrow's marker pixels: the arrow's
     * centre must have it, and a recolour may change these pixels and no others.
     */
    private static final int MARKER_COLOR = 0xFFFFFFFA;
    private MapView mapView;
    private NavigationIconRenderer renderer;

    @Before
    public void setUp() {
        mapView = new MapView(RuntimeEnvironment.getApplication());
        renderer = new NavigationIconRenderer(mapView, "arrow");
    }

    /**
     * The map's loadStyleUri sets the style before it returns, so getStyle is not null here;
     * layers are added bottom to top, leaving "locationIndicator" under "labels".
     */
    private Style loadStyle() {
        mapView.getMapboxMap().loadStyleUri("test://empty", loaded -> { });
        Style style = mapView.getMapboxMap().getStyle();
        LayerUtils.addLayer(style, new CircleLayer("locationIndicator", "locationIndicator"));
        LayerUtils.addLayer(style, new CircleLayer("labels", "labels"));
        return style;
    }

    @Test
    public void addLocationIndicatorImagePutsTheArrowBelowTheIndicatorLayer() {
        // No style is loaded yet, so afterwards the layer list must hold only the two layers that
        // loadStyle adds.
        renderer.addLocationIndicatorImage();
        Style style = loadStyle();
        assertEquals(List.of("locationIndicator", "labels"), PIBlueDotTest.layerIds(style));

        // Two more calls must still leave a single "arrow" layer, so adding again doesn't
        // duplicate it.
        renderer.addLocationIndicatorImage();
        renderer.addLocationIndicatorImage();
        assertEquals(List.of("arrow", "locationIndicator", "labels"), PIBlueDotTest.layerIds(style));
        assertNotNull(SourceUtils.getSource(style, "arrow"));
        LocationIndicatorLayer layer = (LocationIndicatorLayer) LayerUtils.getLayer(style, "arrow");
        assertEquals("arrow", layer.getProperty("bearing-image"));
        // Each zoom is paired with a size, 0.6 up to zoom 16 and 0.8 from 18; the sizes are floats
        // widened to double, hence 0.6000000238418579, and the last zoom prints as 20 as a
        // whole-number literal.
        assertEquals("[\"interpolate\",[\"linear\"],[\"zoom\"],12.0,0.6000000238418579,16.0,0.6000000238418579,"
                        + "18.0,0.800000011920929,19.0,0.800000011920929,19.5,0.800000011920929,20,0.800000011920929]",
                layer.getProperty("bearing-image-size").toString());
        Bitmap arrow = style.getStyleImage("arrow");
        assertEquals(MARKER_COLOR, arrow.getPixel(arrow.getWidth() / 2, arrow.getHeight() / 2));
        assertEquals(0, arrow.getPixel(0, 0));
    }

    @Test
    public void updateNavigationIconColorRecoloursOnlyTheMarkerPixels() {
        Style style = loadStyle();
        renderer.addLocationIndicatorImage();
        Bitmap before = style.getStyleImage("arrow");
        renderer.updateNavigationIconColor(Color.RED);
        Bitmap after = style.getStyleImage("arrow");
        // A pixel that had the marker colour must now be red, and any other pixel must be
        // unchanged.
        for (int x = 0; x < after.getWidth(); x++) {
            for (int y = 0; y < after.getHeight(); y++) {
                int expected = before.getPixel(x, y) == MARKER_COLOR ? Color.RED : before.getPixel(x, y);
                assertEquals(expected, after.getPixel(x, y));
            }
        }
        assertEquals(Color.RED, after.getPixel(after.getWidth() / 2, after.getHeight() / 2));
    }

    @Test
    public void colourSetBeforeAStyleLoadsIsUsedWhenTheArrowIsAdded() {
        renderer.updateNavigationIconColor(Color.GREEN);
        Style style = loadStyle();
        renderer.addLocationIndicatorImage();
        Bitmap arrow = style.getStyleImage("arrow");
        assertEquals(Color.GREEN, arrow.getPixel(arrow.getWidth() / 2, arrow.getHeight() / 2));
    }
}
