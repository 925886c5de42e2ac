package penguin.com.pennav.renderer.mapbox.Bluedot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A heading beam: a triangle with its apex at the bottom centre and its base at the top, solid in
 * the gradient colour at the apex and fading out toward the base.
 */
public class TriangleDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gradientColor;

    public void setGradientColor(int color) {
        gradientColor = color;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Path path = new Path();
        path.moveTo(bounds.exactCenterX(), bounds.bottom);
        path.lineTo(bounds.left, bounds.top);
        path.lineTo(bounds.right, bounds.top);
        path.close();
        // The transparent end keeps the colour's RGB so the fade doesn't darken.
        paint.setShader(new LinearGradient(0, bounds.bottom, 0, bounds.top,
                gradientColor, gradientColor & 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);
    }

    /**
     * Draws the triangle onto a new size x size ARGB_8888 bitmap.
     */
    public Bitmap toBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        setBounds(0, 0, size, size);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
