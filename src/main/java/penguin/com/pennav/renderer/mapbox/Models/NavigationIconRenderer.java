/*
 * Draws a navigation arrow as the Mapbox location indicator. It builds a bitmap from a vector
 * drawable themed with DefaultColor, registers it as a style image, and adds a GeoJSON source and
 * LocationIndicatorLayer that share the image's id. Because all three use one id, recoloring only
 * has to replace the image. The bitmap is cached between calls, and both public methods stop early
 * while the map has no style.
 */
package penguin.com.pennav.renderer.mapbox.Models;

import static com.mapbox.maps.extension.style.expressions.generated.Expression.interpolate;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.linear;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.literal;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.LocationIndicatorLayer;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.extension.style.types.StyleTransition;

import penguin.com.pennav.renderer.R;
import penguin.com.pennav.renderer.Util.ImageUtil;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class NavigationIconRenderer {
    private final MapView mapView;
    private final String locationIndicatorId;
    /**
     * Cached arrow bitmap, null until first built. A recolor replaces it, so later re-adds keep
     * the recolored arrow.
     */
    private Bitmap locationIndicatorBitmap;

    public NavigationIconRenderer(MapView mapView, String locationIndicatorId) {
        this.mapView = mapView;
        this.locationIndicatorId = locationIndicatorId;
    }

    private Bitmap createLocationIndicatorImage() {
        // Theme wrapper so the drawable's theme attributes resolve against DefaultColor.
        Context context = new ContextThemeWrapper(mapView.getContext(), R.style.DefaultColor);
        Drawable customLocationIconDrawable
                = VectorDrawableCompat.create(mapView.getContext().getResources(),
                R.drawable.navigation_arrow, context.getTheme());
        return ImageUtil.getBitmapFromDrawable(customLocationIconDrawable);
    }

    public void addLocationIndicatorImage() {
        if (locationIndicatorBitmap == null) {
            locationIndicatorBitmap = createLocationIndicatorImage();
        }
        // Guards against the drawable conversion producing no bitmap; nothing is added in that
        // case.
        if (locationIndicatorBitmap == null) {
            return;
        }
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) {
            return;
        }
        // The layer is removed before the source because the layer refers to it. This lets
        // repeated calls rebuild both without duplicate ids.
        if (LayerUtils.getLayer(style, locationIndicatorId) != null) {
            style.removeStyleLayer(locationIndicatorId);
        }
        if (SourceUtils.getSource(style, locationIndicatorId) != null) {
            style.removeStyleSource(locationIndicatorId);
        }
        // Adding an image under an existing id replaces it, so the cached or recolored bitmap
        // wins.
        style.addImage(locationIndicatorId, locationIndicatorBitmap);
        GeoJsonSource locationIndicatorSource = new GeoJsonSource.Builder(locationIndicatorId).build();
        SourceUtils.addSource(style, locationIndicatorSource);

        LocationIndicatorLayer locationIndicatorLayer = new LocationIndicatorLayer(locationIndicatorId);
        locationIndicatorLayer.bearingImage(locationIndicatorId);
        // Scale is 0.6 up to zoom 16, rises linearly to 0.8 at zoom 18 and stays there. For
        // example, zoom 17 gives 0.6 + 0.5 × 0.2 = 0.7.
        locationIndicatorLayer.bearingImageSize(interpolate(
                linear(),
                zoom(),
                literal(12.0), literal(0.6f),
                literal(16.0), literal(0.6f),
                literal(18.0), literal(0.8f),
                literal(19.0), literal(0.8f),
                literal(19.5), literal(0.8f),
                literal(20L), literal(0.8f)
        ));
        // Short transitions (50 ms bearing, 125 ms position) make heading and position updates
        // animate quickly without visible lag.
        locationIndicatorLayer.bearingTransition(new StyleTransition.Builder().delay(0L).duration(50L).build());
        locationIndicatorLayer.locationTransition(new StyleTransition.Builder().delay(0L).duration(125L).build());
        // Placed below the layer keyed by the LocationIndicator type, which fixes the arrow's
        // drawing order.
        LayerUtils.addLayerBelow(style, locationIndicatorLayer, LayerType.LocationIndicator.getTypeKey());
    }

    public void updateNavigationIconColor(int arrowColor) {
        Context context = new ContextThemeWrapper(mapView.getContext(), R.style.DefaultColor);
        Drawable customLocationIconDrawable
                = VectorDrawableCompat.create(mapView.getContext().getResources(),
                R.drawable.navigation_arrow, context.getTheme());
        Bitmap bitmap = ImageUtil.getBitmapFromDrawable(customLocationIconDrawable);
        // Copies to a mutable ARGB_8888 bitmap, since setPixel needs mutability and a known pixel
        // format for the exact comparison.
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Scans every pixel, so cost grows with the bitmap's width times height.
        for (int x = 0; x < mutableBitmap.getWidth(); x++) {
            for (int y = 0; y < mutableBitmap.getHeight(); y++) {
                int pixel = mutableBitmap.getPixel(x, y);

                // Pixels of the marker color 0xFFFFFFFA get the arrow color
                if(pixel == 0xFFFFFFFA){
                    mutableBitmap.setPixel(x, y, arrowColor);
                }
            }
        }
        // Replaces the cache so a later addLocationIndicatorImage reuses this recolored arrow
        // rather than the default.
        locationIndicatorBitmap = mutableBitmap;
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) {
            return;
        }
        // Re-adding under the same id swaps the layer's bearing image in place, leaving the source
        // and layer untouched.
        style.addImage(locationIndicatorId, locationIndicatorBitmap);
    }


}
