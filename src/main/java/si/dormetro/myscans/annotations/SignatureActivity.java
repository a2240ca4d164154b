/*
 * Lets the user draw a signature on a SignatureWriter view, then on Done crops the drawing to its
 * inked pixels, saves it through StampManager and finishes with RESULT_OK. The chosen tool and
 * color live in fields because the writer only takes them as a pair. Cancel, and Done on an empty
 * drawing, both finish without setting a result, so the caller sees the default cancelled result.
 */
package si.dormetro.myscans.annotations;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

/**
 * Writes a new signature with SignatureWriter and saves the ink, cut to its bounds, as a
 * signature stamp.
 */
public class SignatureActivity extends Activity implements View.OnClickListener {

	private SignatureWriter writer;
	/**
	 * Starting values, pushed to the writer in onCreate before any button is pressed; a later tool
	 * pick resends the current color and a color pick resends the current tool.
	 */
	private InkTool tool = InkTool.PEN;
	private InkColor color = InkColor.BLACK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.activity_signature);

		writer = (SignatureWriter) findViewById(Ids.viewSignatureWriter);
		writer.setToolAndColor(tool, color);

		// Every button goes through onClick, which tells them apart by id.
		int[] buttons = {Ids.imageViewCancel, Ids.imageViewPen, Ids.imageViewPencil, Ids.imageViewColorBlack,
				Ids.imageViewColorBlue, Ids.imageViewColorRed, Ids.imageViewColorWhite, Ids.buttonDone, Ids.buttonClear};
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == Ids.imageViewCancel) {
			finish();
		} else if (id == Ids.buttonClear) {
			writer.clear();
		} else if (id == Ids.buttonDone) {
			// cropToInk returns null for an empty drawing, so nothing is saved and no result is
			// set, yet finish still runs.
			Bitmap ink = cropToInk(writer.getSignatureBitmap());
			if (ink != null) {
				StampManager.getInstance().saveStamp(this, ink, false);
				setResult(RESULT_OK);
			}
			finish();
		} else {
			// Any other id is a tool or color pick; only the matching field changes, and both are
			// then sent to the writer.
			if (id == Ids.imageViewPen) tool = InkTool.PEN;
			else if (id == Ids.imageViewPencil) tool = InkTool.PENCIL;
			else if (id == Ids.imageViewColorBlack) color = InkColor.BLACK;
			else if (id == Ids.imageViewColorBlue) color = InkColor.BLUE;
			else if (id == Ids.imageViewColorRed) color = InkColor.RED;
			else if (id == Ids.imageViewColorWhite) color = InkColor.WHITE;
			writer.setToolAndColor(tool, color);
		}
	}

	/**
	 * The smallest part of the bitmap holding all ink, or null when nothing was written.
	 */
	static Bitmap cropToInk(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// The box starts inverted (left=w, right=-1) so the first inked pixel sets all four
		// bounds; right stays -1 only when no pixel has ink.
		int left = w, top = h, right = -1, bottom = -1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Any nonzero alpha counts as ink, so even a faint antialiased edge pixel widens
				// the box.
				if (Color.alpha(pixels[y * w + x]) != 0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		if (right < 0) {
			return null;
		}
		// The bounds are inclusive, hence +1: ink only at x 10..20 and y 5..8 gives an 11x4 bitmap
		// taken from (10,5).
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
	}
}
