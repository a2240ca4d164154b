package si.dormetro.myscans.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import si.dormetro.myscans.util.CameraSettings;
import si.dormetro.myscans.util.ProgressDialogs;
import si.dormetro.myscans.views.MyOptionSelector;
import si.dormetro.myscanscommon.DrawableIds;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;
import si.dormetro.resources.Strings;

/**
 * Activity that opens the camera and allows taking pictures (either one or multiple)
 * 
 */
public class CameraActivity extends Activity {
	//camera preview view
	protected CameraPreviewView cameraView;
	//photo list
	protected TakenPhotosHorizontalList takenPhotosList;
	//buttons
	protected ImageButton takePhotoButton;
	private Button backButton;
	private Button useButton;
	//taken photos indicator
	private TextView takenPhotosLabel;
	//single photo preview
	private ImageView photoPreview;
	//orientation listener
	private OrientationEventListener orientationListener;
	//flash options
	private MyOptionSelector flashSelector;
	private String[] flashOptions;
	//progress indicator
	private AlertDialog progressDialog;
	//edge overlay layer
	protected EdgeDetectionLayer edgeDetectionLayer;
	//test edge detection result view
	protected ImageView testPreview;
	//flag to prevent receiving more than one result
	protected boolean resultDelivered = false;
	//single photo mode flags 
	protected boolean singlePhotoMode = false;
	protected String singlePhotoPath = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(Layouts.activity_camera);
		
		// Read before any view is configured, because the visibility of the "use" button and the
		// way results are returned both depend on it. The flag is false when the caller omits the
		// extra.
		singlePhotoMode = getIntent().getBooleanExtra("takeSinglePhoto", false);
		cameraView = new CameraPreviewView(this);
		takePhotoButton = (ImageButton) findViewById(Ids.imageButtonTakePhoto);
		takenPhotosList = (TakenPhotosHorizontalList) findViewById(Ids.takenPhotosHorizontalList1);
		backButton = (Button) findViewById(Ids.buttonCameraBack);
		useButton = (Button) findViewById(Ids.buttonCameraUse);
		takenPhotosLabel = (TextView) findViewById(Ids.textViewTakenPhotos);
		photoPreview = (ImageView) findViewById(Ids.imageViewPhotoPreview);
		flashSelector = (MyOptionSelector) findViewById(Ids.viewOptionSelector);
		edgeDetectionLayer = (EdgeDetectionLayer) findViewById(Ids.edgeDetectionView);
		testPreview = (ImageView) findViewById(Ids.imageViewTest);
		testPreview.setVisibility(View.GONE);
		takenPhotosLabel.setVisibility(View.INVISIBLE);
		FrameLayout frame = (FrameLayout) findViewById(Ids.cameraFrame);
		// The preview is created in code and added to the frame from the layout, so it sits in
		// that frame under whatever views the layout stacks above it.
		frame.addView(cameraView);
		edgeDetectionLayer.setClickable(false);
		
		// Set before the preview starts so the first frames already match the current display
		// rotation.
		cameraView.updateDisplayOrientation(getDisplayRotation());
		
		// The target size is the full display size in pixels, not the frame's size.
		cameraView.setTargetSize(getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels);
		
		cameraView.setCameraPreviewListener(new CameraEventForwarder(this));
		
		takenPhotosList.setTakenPhotosHorizontalListListener(new TakenPhotosChangeHandler(this));
		
		takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
		
		orientationListener = new CameraOrientationListener(this, this, SensorManager.SENSOR_DELAY_UI);
		
		// FlashOptionListener maps these labels back by comparing their text with the same string
		// resources. Keep the labels and resources in step. Index 0 (Auto) matches the "auto"
		// flash mode set below.
		flashOptions = new String[3];
		flashOptions[0] = getResources().getString(Strings.Auto);
		flashOptions[1] = getResources().getString(Strings.On);
		flashOptions[2] = getResources().getString(Strings.Off);
		flashSelector.setSelectionOptions(flashOptions);
		flashSelector.setMyOptionSelectorListener(new FlashOptionListener(this));
		
		// The flash selector is shown only when flash is supported. Its default mode "auto"
		// matches the first option.
		if (CameraSettings.isFlashSupported(this)) {
			flashSelector.setVisibility(View.VISIBLE);
			cameraView.setFlashParameters("auto");
		} else flashSelector.setVisibility(View.GONE);
		
		// Without orientation sensing, the listener is never enabled and the camera's image
		// orientation is not updated by it.
		if (orientationListener.canDetectOrientation()) orientationListener.enable();
		
		if (singlePhotoMode) {
			//in single photo mode, the "use" button is hidden until a photo is taken
			useButton.setVisibility(View.INVISIBLE);
			useButton.setClickable(false);
		}
		photoPreview.setVisibility(View.GONE);
	}
	
	/**
	 * Hook called when the camera reports the shutter event; does nothing here
	 */
	protected void onShutter() {
		
	}
	
	/**
	 * Stores the photo taken or, in single photo mode, displays the preview
	 */
	protected void onPhotoTaken(String path, int orientation) {
		// In single photo mode the photo is never added to the list, so the list stays empty and
		// returnTakenPhotos uses singlePhotoPath instead.
		if (singlePhotoMode) {
			singlePhotoPath = path;
			
			photoPreview.setImageURI(Uri.fromFile(new File(path)));
			
			setPreviewMode(true);
		} else addTakenPhoto(path, null);
	}
	
	/**
	 * Adds the photo to the list of taken photos and updates the "use" button
	 * @param path
	 * @param edges
	 */
	protected void addTakenPhoto(String path, float[] edges) {
		takenPhotosList.addPhoto(path, edges);
		
		updateUseButton();
	}
	
	/**
	 * Sets the "use" button background and the photo count label according to whether there are photos in the list currently
	 */
	final void updateUseButton() {
		// With 3 photos, for example, the button turns blue and the label shows "3". With none,
		// the label is hidden.
		if (takenPhotosList.getTakenPhotosNumber() > 0) {
			useButton.setBackgroundResource(DrawableIds.btn_blue);
			
			takenPhotosLabel.setVisibility(View.VISIBLE);
			takenPhotosLabel.setText("" + takenPhotosList.getTakenPhotosNumber());
		} else {
			useButton.setBackgroundResource(DrawableIds.btn_transparent_blackborder);
			
			takenPhotosLabel.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Hides or reveals photo preview in single photo mode. When previewing, the "use" button is shown,
	 * the take picture button is hidden and the preview image is shown over the camera view.
	 * When preview mode is turned off, all restores normal state and the preview is hidden.
	 * @param active
	 */
	private void setPreviewMode(boolean active) {
		if (active) {
			//enable use button
			useButton.setClickable(true);
			useButton.setVisibility(View.VISIBLE);
			useButton.setBackgroundResource(DrawableIds.btn_blue);
			takenPhotosLabel.setVisibility(View.INVISIBLE);
			//disable photo taking button
			takePhotoButton.setClickable(false);
			takePhotoButton.setVisibility(View.INVISIBLE);
			//hide camera view
			cameraView.setVisibility(View.INVISIBLE);
			//display photo preview
			photoPreview.setVisibility(View.VISIBLE);
		} else {
			//disable use button
			useButton.setClickable(false);
			useButton.setVisibility(View.INVISIBLE);
			useButton.setBackgroundResource(DrawableIds.btn_transparent_blackborder);
			takenPhotosLabel.setVisibility(View.INVISIBLE);
			//enable photo taking button
			takePhotoButton.setClickable(true);
			takePhotoButton.setVisibility(View.VISIBLE);
			//hide photo preview
			photoPreview.setVisibility(View.GONE);
			//display camera view
			cameraView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns all stored photo paths back to whatever called the activity
	 * @param view
	 */
	public void returnTakenPhotos(View view) {
		// resultDelivered makes sure setResult and finish run at most once, for example on a
		// double tap. No result is sent while the camera view reports a picture in progress.
		if (!resultDelivered && !cameraView.isTakingPicture()) {
			// A non-empty list takes precedence. With no photos and no single photo, the call does
			// nothing.
			if (takenPhotosList.getTakenPhotosNumber() > 0) {
				resultDelivered = true;
				Intent data = new Intent();
				data.putExtra("takenPhotos", takenPhotosList.getTakenPictures());
				
				setResult(RESULT_OK, data);
				finish();
			} else if (singlePhotoMode && singlePhotoPath != null) {
				resultDelivered = true;
				Intent data = new Intent();
				String[] paths = {singlePhotoPath};
				data.putExtra("takenPhotos", paths);
				
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
	
	/**
	 * If in single photo mode: if the photo was taken, goes back to camera mode.
	 * If the photo wasn't taken yet or not in single photo mode, this method exits without a result
	 * @param view
	 */
	public void cancelTakingPhotos(View view) {
		// In single photo mode with a photo shown, the first cancel returns to the camera. Only a
		// cancel with no photo shown ends the activity.
		if (!resultDelivered) {
			if (singlePhotoMode && singlePhotoPath != null) {
				singlePhotoPath = null;
				//destroy bitmap
				photoPreview.setImageBitmap(null);
				//go back to camera mode
				setPreviewMode(false);
			} else {
				resultDelivered = true;
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}
	}

	/**
	 * Converts the current rotation, reported by the default Display of the WindowManager,
	 * to degrees
	 * 
	 * @return Rotation of the display in degrees.
	 */
	public int getDisplayRotation() {
		// Maps the Surface constant to degrees; for example, ROTATION_90 gives 90. Any other value
		// gives 0.
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}
	
	/**
	 * Shows an indefinite progress dialog
	 */
	final void showProgress() {
		progressDialog = ProgressDialogs.showProgress(this);
	}
	
	/**
	 * Hides the progress dialog, if any is currently shown
	 */
	final void hideProgress() {
		// The null check makes calls with no dialog shown, or repeated calls, do nothing.
		if (progressDialog != null) { //hide existing progress dialog
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Called for each processed preview frame with the detected edges; does nothing here
	 */
	protected void onEdgesDetected(Bitmap previewFrame, double[] edges, int width, int height) {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		//updates the camera orientation on configuration changes
		super.onConfigurationChanged(newConfig);
		// Keeps the preview orientation in line with the display after a rotation.
		cameraView.updateDisplayOrientation(getDisplayRotation());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts once per press, not to auto-repeat while the key is held.
		// Returning true stops the default back handling, which would finish without going through
		// cancelTakingPhotos.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//back button cancels taking photos
			cancelTakingPhotos(null);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed on pause so it is not left showing over a paused activity.
		hideProgress();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The preview is started on every resume because onStop releases the camera.
		cameraView.startPreview();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Releases the camera when the activity is hidden; onResume starts the preview again.
		cameraView.releaseCamera();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the orientation sensor callbacks once the activity is gone.
		orientationListener.disable();
		cameraView.releaseCamera();
	}
}
