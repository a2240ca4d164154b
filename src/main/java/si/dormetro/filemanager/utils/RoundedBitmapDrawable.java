/*
 * Paints with a BitmapShader in REPEAT mode, so the bitmap tiles from the canvas origin instead of
 * being scaled to the bounds. Each draw copies the current bounds into one reused RectF and fills
 * a rounded rectangle with that paint. Alpha and color filter go to the same paint.
 */
package si.dormetro.filemanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with the bitmap repeated as a pattern, clipped to a rectangle with rounded
 * corners of the given radius.
 */
public class RoundedBitmapDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float cornerRadius;

    public RoundedBitmapDrawable(Bitmap bitmap, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // With a null bitmap the paint has no shader, so the rounded shape is filled with the
        // paint's default color.
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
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
