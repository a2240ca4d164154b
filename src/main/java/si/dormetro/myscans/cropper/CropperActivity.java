/*
 * Screen where the user adjusts the crop outline of one image, then returns a result or cancels.
 * The intent supplies the image path, rotation, saved points and whether to detect edges. The
 * toolbar, navigation and crop listeners act on the package-visible fields. While resumed, the
 * activity binds the worker service and registers CropperProcessingListener and
 * CropPointsCallback, whose results come back through handler posts. The canRotate, canProcess and
 * cropInProgress flags are shared with those classes. They stop a second rotation, edge detection
 * or crop request from starting while one is pending.
 */
package si.dormetro.myscans.cropper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import si.dormetro.myscans.dialogs.ProgressDialogFragment;
import si.dormetro.myscans.services.ServiceManager;
import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.views.BottomToolBar;
import si.dormetro.myscans.views.TitleBarMode;
import si.dormetro.myscans.views.TopNavigationBar;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;
import si.dormetro.resources.Strings;

public class CropperActivity extends Activity {

	private TopNavigationBar topBar;
	protected BottomToolBar bottomBar;
	CropImage cropImage;
	MagnifierView magnifier;
	private ProgressDialogFragment progressDialog;
	/**
	 * Points passed in by the caller; the crop-borders action restores them, and the done action
	 * compares against them.
	 */
	float[] savedPoints;
	String imagePath;
	/**
	 * Rotation from the intent. It is never updated afterwards, so the done action uses it to tell
	 * whether the user rotated the image.
	 */
	int imageRotation;
	/**
	 * Read only on first creation, and cleared once detection has been scheduled.
	 */
	boolean processEdges;
	Handler handler;
	boolean canRotate = true;
	boolean canProcess = true;
	boolean imageIsNew = false;
	boolean cropInProgress = false;
	private Corner touchCorner = Corner.TOP_LEFT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();

		setContentView(Layouts.activity_cropper);

		// These are the same extra keys that returnResult writes.
		imagePath = getIntent().getStringExtra("imgePath");
		imageRotation = getIntent().getIntExtra("imgeRotation", 0);
		savedPoints = getIntent().getFloatArrayExtra("imgePoints");
		imageIsNew = getIntent().getBooleanExtra("imageIsNew", false);

		if (savedInstanceState == null) {
			// The extra is removed after reading, so any later read of the same intent gives
			// false.
			processEdges = getIntent().getBooleanExtra("imgeProcessEdges", false);
			getIntent().removeExtra("imgeProcessEdges");
		}

		bottomBar = (BottomToolBar) findViewById(Ids.bottomToolBar);
		topBar = (TopNavigationBar) findViewById(Ids.topNavigationBar);
		cropImage = (CropImage) findViewById(Ids.cropImage);
		magnifier = (MagnifierView) findViewById(Ids.magnifierView);

		// The intent rotation is applied first; onRestoreInstanceState can later override it with
		// the saved one.
		cropImage.setImageRotation(imageRotation);
		cropImage.setImagePath(imagePath);
		// Saved points replace the model's starting points.
		if (savedPoints != null) {
			cropImage.setCropperPoints(savedPoints);
		}

		magnifier.setMagnifiedView(cropImage);

		cropImage.setCropImageListener(new CropperCropListener(this));

		bottomBar.enableCropMode();
		bottomBar.setListener(new CropperToolBarListener(this));
		topBar.setState(TitleBarMode.CROPPER);
		topBar.setListener(new CropperNavigationListener(this));
	}

	final void scheduleProcessCheck() {
		// Gate against repeated requests: two taps within 300 ms post only one check.
		// InvalidateRunnable or ProcessCheckRunnable sets the flag back to true.
		if (canProcess) {
			canProcess = false;
			handler.postDelayed(new ProcessCheckRunnable(this), 300);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Keeps the user's current points and rotation across recreation.
		outState.putFloatArray("statePoints", cropImage.getCropperPoints());
		outState.putInt("stateRotation", cropImage.getImageRotation());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			float[] points = savedInstanceState.getFloatArray("statePoints");
			int rotation = savedInstanceState.getInt("stateRotation", 0);

			if (points != null) {
				cropImage.setCropperPoints(points);
			}

			// Runs after onCreate, so the rotation the user reached wins over the intent value.
			cropImage.setImageRotation(rotation);
		}
	}

	final void showProgress() {
		if (progressDialog == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag("dialog");

			if (DebugFlags.enabled) {
				System.out.println("Prev dialog state " + prev);
			}

			// After recreation the fragment manager can still hold a dialog with this tag, and
			// that dialog is reused instead of adding a second one.
			if (prev != null) {
				progressDialog = (ProgressDialogFragment) prev;
			}
			ft.addToBackStack(null);

			if (progressDialog == null) {
				progressDialog = new ProgressDialogFragment();
				progressDialog.show(ft, "dialog");
			}
		}

		// The message is reset on every call, including when an existing dialog is reused.
		progressDialog.setMessage(Strings.processing_image);
		progressDialog.setProgressMessage(null);
	}

	final void hideProgress() {
		// Dismisses the tracked dialog, and then any fragment still tagged "dialog" that the field
		// does not reference.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		Fragment prev = getFragmentManager().findFragmentByTag("dialog");

		if (prev != null) {
			ProgressDialogFragment df = (ProgressDialogFragment) prev;
			df.dismiss();
			ft.remove(prev);
			ft.commit();
		}
	}

	final void returnResult(String exportResult, int rotation) {
		if (DebugFlags.enabled) {
			System.out.println("Returning photo from cropper. rotation: " + rotation);
		}

		Intent resultIntent = new Intent();

		resultIntent.putExtra("imgePath", exportResult);
		resultIntent.putExtra("imgeRotation", rotation);
		// Path and rotation come from the arguments, while the points come from the current
		// outline.
		resultIntent.putExtra("imgePoints", cropImage.getCropperPoints());

		setResult(RESULT_OK, resultIntent);
		finish();
	}

	final void cancelCrop() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unbinds here, and onResume binds again, so the worker is only bound while the screen is
		// resumed.
		ServiceManager.getInstance().unbindWorker(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideProgress();
		ServiceManager.getInstance().bindWorker(this);
		// Each resume registers new listeners that point at this activity instance.
		ServiceManager.getInstance().setDocumentListener(new CropperProcessingListener(this));
		ServiceManager.getInstance().setResultListener(new CropPointsCallback(this));
	}

	@Override
	public void finish() {
		// Drops the cropper bitmap before finishing.
		cropImage.setBitmap(null);
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The first back press cancels the crop; key repeats go to the default handling.
			if (event.getRepeatCount() == 0) {
				cancelCrop();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
