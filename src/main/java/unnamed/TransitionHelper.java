/*
 * Rounds the bitmap's corners by a fraction. For a 200x100 bitmap, side is 100. At fraction 1,
 * insetX is 50 and the radius 50, so the rect is 50..150 by 0..100, a circle. At 0.5 the inset and
 * radius are both 25. At 0 the whole bitmap is drawn square-cornered. Each call returns a new
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Draws a CircularCrop frame: the bitmap with its corners rounded by a fraction, 0 giving the
 * plain rectangle and 1 the centred circle.
 */
public final class TransitionHelper {
    private final Bitmap source;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TransitionHelper(Bitmap source) {
        this.source = source;
        // The shader maps the source at the canvas origin, so the rounded rect shows the source
        // pixels in place; CLAMP only matters outside the bitmap.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public Bitmap crop(float fraction) {
        int w = source.getWidth();
        int h = source.getHeight();
        float side = Math.min(w, h);
        // The crop narrows from the whole bitmap to the centred square as it rounds.
        float insetX = (w - side) / 2f * fraction;
        float insetY = (h - side) / 2f * fraction;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float radius = side / 2f * fraction;
        new Canvas(out).drawRoundRect(new RectF(insetX, insetY, w - insetX, h - insetY),
                radius, radius, paint);
        return out;
    }
}
