/*
 * Draws a bitmap filling a rounded rectangle inset from the drawable's bounds, then draws the
 * inner drawable over the full bounds as a frame. The inset follows the inner drawable's intrinsic
 * width. Alpha and colour filter change only the bitmap paint, not the inner drawable.
 */
package si.dormetro.myscans.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class FramedDrawable extends Drawable
{
    private final Paint paint;
    private final BitmapShader shader;

    private final RectF rect = new RectF();
    private final float radius;
    private final Drawable inner;

    public FramedDrawable(final Bitmap bitmap, final Drawable inner, final float radius)
    {
        this.radius = radius;
        this.inner = inner;

        // REPEAT tiles the bitmap from the canvas origin without scaling it, so a bitmap smaller
        // than the rectangle repeats inside it.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(final Rect bounds)
    {
        super.onBoundsChange(bounds);

        // The inset is 7% of the inner drawable's intrinsic width: an intrinsic width of 200 gives
        // 14 px on every side. Both rectangles start at 0,0, not at bounds.left/top.
        final float border = 0.07f * inner.getIntrinsicWidth();
        rect.set(border, border, bounds.width() - border, bounds.height() - border);
        inner.setBounds(0, 0, bounds.width(), bounds.height());
    }

    @Override
    public void draw(final Canvas canvas)
    {
        // The inner drawable is drawn second so that it covers the edges of the rounded image.
        canvas.drawRoundRect(rect, radius, radius, paint);
        inner.draw(canvas);
    }

    @Override
    public int getOpacity()
    {
        // The rounded corners and the inset margin leave transparent pixels, so the drawable is
        // never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter cf)
    {
        paint.setColorFilter(cf);
    }
}
