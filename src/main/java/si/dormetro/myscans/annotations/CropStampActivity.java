package si.dormetro.myscans.annotations;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import si.dormetro.myscans.cropper.MagnifierView;
import si.dormetro.myscans.views.BottomToolBar;
import si.dormetro.myscans.views.TitleBarMode;
import si.dormetro.myscans.views.TopNavigationBar;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;
import si.dormetro.resources.Strings;

/**
 * Crops, turns and erases a stamp. A new photo ("isNew") is turned into ink by edge detection and
 * saved as a new stamp; an existing stamp ("inputPhoto" is its file) is saved over its file.
 */
public class CropStampActivity extends Activity {

	MyStampCropView cropView;
	MagnifierView magnifier;
	private TopNavigationBar topBar;
	private BottomToolBar bottomBar;
	String filePath;
	boolean edgeDetection;
	boolean rotating = false;
	private boolean saving = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.stamp_crop_activity);

		filePath = getIntent().getStringExtra("inputPhoto");
		edgeDetection = getIntent().getBooleanExtra("isNew", false);

		cropView = (MyStampCropView) findViewById(Ids.stampCropView);
		magnifier = (MagnifierView) findViewById(Ids.magnifierView);
		topBar = (TopNavigationBar) findViewById(Ids.topNavigationBar);
		bottomBar = (BottomToolBar) findViewById(Ids.bottomToolBar);

		magnifier.setMagnifiedView(cropView);
		magnifier.setMagnifierListener(new CropViewToggleListener(this));
		cropView.setPointListener(new SelectionOverlayListener(this));

		topBar.setState(TitleBarMode.CROPPER);
		topBar.setTitle(getResources().getString(Strings.Stamp));
		topBar.setListener(new CloseListener(this));
		bottomBar.enableRotateMode();
		bottomBar.setListener(new CropActionHandler(this));

		refreshUi();
		new LoadBitmapThread(this).start();
	}

	/**
	 * The tools work only on a loaded bitmap and not while saving.
	 */
	final void refreshUi() {
		boolean ready = cropView.getBitmap() != null && !saving;
		bottomBar.setEnabled(ready);
		bottomBar.setAlpha(ready ? 1.0f : 0.5f);
		if (!ready) {
			magnifier.setVisibility(View.GONE);
		}
	}

	/**
	 * Leaves eraser mode and locks the tools before the save thread runs.
	 */
	final void prepareForSave() {
		saving = true;
		cropView.setEraserMode(false);
		cropView.setCropOverlayVisible(true);
		refreshUi();
	}
}
