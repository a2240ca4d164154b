package si.dormetro.myscans.annotations;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import si.dormetro.resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class SignatureAndStampsTest {

	@Before
	public void clearStamps() {
		StampManager.getInstance().init(RuntimeEnvironment.getApplication());
	}

	/** A9: a signature written by touch is saved, cut to its ink, as a signature stamp. */
	@Test
	public void signatureWrittenByTouchIsListedAmongStamps() {
		ActivityController<SignatureActivity> controller = Robolectric.buildActivity(SignatureActivity.class).setup();
		SignatureActivity activity = controller.get();
		SignatureWriter writer = (SignatureWriter) activity.findViewById(Ids.viewSignatureWriter);
		long t = SystemClock.uptimeMillis();
		writer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 200, 0));
		for (int i = 1; i <= 20; i++) {
			writer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 60 + i * 8, 200 + (i % 4) * 10, 0));
		}
		writer.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 220, 200, 0));

		activity.findViewById(Ids.buttonDone).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(1, StampManager.getInstance().getStampFiles().size());
		String name = StampManager.getInstance().getStampFiles().get(0);
		assertEquals(InsertKind.SIGNATURE, StampManager.getInstance().getSelectedType());
		android.graphics.Bitmap saved = StampManager.getInstance().loadBitmap(activity, name);
		assertTrue(saved.getWidth() >= 140 && saved.getWidth() < 200);
		assertTrue(saved.getHeight() < 80);
	}
}
