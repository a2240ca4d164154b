/*
 * Draws a green stroked arc that starts at the top and sweeps clockwise by 360 times the level in
 * degrees. setLevel stores the value and invalidates, so the ring redraws at once.
 */
package si.dormetro.myscans.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A ring that fills as the stabilizer's stages pass (level 0 to 1).
 */
public class StabilizerView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float level;

	public StabilizerView(Context context) {
		super(context);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setLevel(float level) {
		this.level = level;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		paint.setStrokeWidth(size * 0.08f);
		// The arc sits inside the square of the shorter side, inset by 10% on each side, with an
		// 8% stroke; level 0.5 sweeps 180 degrees.
		canvas.drawArc(size * 0.1f, size * 0.1f, size * 0.9f, size * 0.9f, -90, 360 * level, false, paint);
	}
}
