/*
 * Runs a document-camera screen. It puts a CameraPreview in the layout, hands the shutter, touch,
 * orientation and preview callbacks to helper objects built with this activity, and keeps the
 * flash, autofocus and edge-detection buttons in step with the preview's settings. A photo given
 * to openCropper either goes to CropperActivity under request code 1 or, in single-photo mode, to
 * an on-screen preview. Paths the cropper confirms collect in takenPhotos, and
 * finishAndReturnPhotos ends the screen with them in the "takenPhotos" extra. The camera is opened
 * in onResume and released in onPause, onStop and onDestroy.
 */
package si.dormetro.myscans.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera.Parameters;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import si.dormetro.res.ResDrawable;
import si.dormetro.res.ResId;
import si.dormetro.res.ResLayout;
import si.dormetro.myscans.Logger;
import si.dormetro.myscans.cropper.CropperActivity;
import si.dormetro.myscans.util.DeviceUtils;
import si.dormetro.myscans.util.ImageUtils;

public class CameraV2Activity extends Activity {

	protected boolean photoCapturing = false;

	/**
	 * autoFocusEnabled is the user's choice. focusLocked marks a lock that setAutoFocus always
	 * clears; while it is set, the icon shows focus off.
	 */
	protected boolean autoFocusEnabled = true;
	protected boolean focusLocked = false;

	protected CameraPreview cameraPreview;
	protected TakePhotoButton takePhotoButton;

	protected boolean edgeDetectionEnabled = true;
	protected EdgeDetectionLayer edgeDetectionLayer;

    /**
     * When true, a taken photo is shown in place for confirmation instead of opening the cropper,
     * and that path is what gets returned.
     */
    protected boolean takeSinglePhoto = false;

	private ImageView photoPreview;
    private ImageView cancelButton;
    private ImageView flashButton;
    private ImageView edgeDetectionButton;
    private ImageView autofocusButton;

    private LinearLayout photoPreviewLayout;

    /**
     * Non-null only between showPreview and resetPreview; finishAndReturnPhotos returns it ahead
     * of takenPhotos.
     */
    protected String currentPhotoPath = null;
    /**
     * Paths accepted by the cropper, in order; they are kept across instance state under
     * "processedPhotos".
     */
    private ArrayList<String> takenPhotos;

    private OrientationEventListener orientationListener;
    
    /**
     * Edges taken from the overlay by captureEdges and passed to the cropper by openCropper.
     */
    private float[] edgePoints;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResLayout.activity_camera_v2);

		this.takenPhotos = new ArrayList<String>();
        // Both extras fall back to defaults when absent: multi-photo mode, with edge detection on.
        this.takeSinglePhoto = getIntent().getBooleanExtra("takeSinglePhoto", false);
		this.edgeDetectionEnabled = getIntent().getBooleanExtra("edgeDetection", true);

		this.cameraPreview = new CameraPreview(this);
		// Starts as the intent asks; a discarded preview later keeps the user's choice.
		cameraPreview.setLiveEdgeDetection(edgeDetectionEnabled);

		this.takePhotoButton = (TakePhotoButton) findViewById(ResId.takePhotoButton);
		this.cancelButton = (ImageView) findViewById(ResId.imageViewCancelCamera);
		this.flashButton = (ImageView) findViewById(ResId.imageViewFlash);
		this.edgeDetectionButton = (ImageView) findViewById(ResId.imageViewEdgeDetection);
		this.autofocusButton = (ImageView) findViewById(ResId.imageViewAutofocus);

		this.photoPreview = (ImageView) findViewById(ResId.imageViewPhotoPreview);

		this.edgeDetectionLayer = (EdgeDetectionLayer) findViewById(ResId.edgeDetectionView);

		this.photoPreviewLayout = (LinearLayout) findViewById(ResId.photoPreviewLayout);

		final FrameLayout cameraFrame = (FrameLayout) findViewById(ResId.cameraFrame);

		cameraFrame.addView(cameraPreview);

		edgeDetectionLayer.setClickable(false);

		// resetPreview runs updateButtons, which turns live detection off when the intent disabled
		// it. The views must be looked up before this call, or it fails on null fields.
		resetPreview();

		updateButtons();

        cameraPreview.setDisplayRotation(getDisplayRotation());
        // Screen size is taken in pixels from the display metrics.
        cameraPreview.setScreenSize(getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels);
		cameraPreview.setCameraPreviewListener(new CameraV2EventForwarder(this));
        cameraPreview.setOnTouchListener(new PreviewTouchListener(this));

		takePhotoButton.setTakePhotoButtonListener(new StabilizedShotListener(this));

		// It is enabled only when the device can report orientation, and disabled in onDestroy.
		orientationListener = new OrientationListener(this, this, SensorManager.SENSOR_DELAY_UI);
		if(orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}

        photoPreview.setVisibility(View.GONE);

		updateFlashIcon();
		updateAutofocusIcon();
	}

	/**
	 * Restores the controls that hideButtons removed. The edge-detection button appears only when
	 * the intent allowed it; otherwise detection is forced off.
	 */
	private void updateButtons() {
		if(edgeDetectionEnabled) {
			edgeDetectionButton.setVisibility(View.VISIBLE);
		} else {
			edgeDetectionButton.setVisibility(View.GONE);
			setEdgeDetectionEnabled(false);
		}

		flashButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		updateAutofocusIcon();
	}

	private void hideButtons() {
		edgeDetectionButton.setVisibility(View.GONE);
		flashButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		autofocusButton.setVisibility(View.GONE);
	}

    protected void captureEdges() {
        edgePoints = edgeDetectionLayer.getCopyOfEdges();
    }

	/**
	 * Opens the cropper for the taken photo, or shows the photo as preview
	 * when only a single photo is taken.
	 */
	protected void openCropper(String filePath, int imageRotation) {
        // Only a full set of eight values is rotated to the camera image orientation. A non-null
        // array of any other length is still sent, unrotated.
        if (edgePoints != null && edgePoints.length == 8) {
            ImageUtils.rotatePoints(edgePoints, cameraPreview.getImageOrientation());
        }

        if (!takeSinglePhoto) {
            Intent openCropperIntent = new Intent(this, CropperActivity.class);
            openCropperIntent.putExtra("imgePath", filePath);
            openCropperIntent.putExtra("imgeProcessEdges", false);
            openCropperIntent.putExtra("imageIsNew", true);
            openCropperIntent.putExtra("imgeRotation", imageRotation);

            if (edgePoints != null) {
                openCropperIntent.putExtra("imgePoints", edgePoints);
            }

            // Request code 1 is the one onActivityResult handles.
            startActivityForResult(openCropperIntent, 1);
        } else {
            showPreview(filePath);
        }
	}

    private boolean isPreviewVisible() {
        return photoPreview.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the file with all controls hidden. From here previewCancel or the back key discard it,
     * and finishAndReturnPhotos returns it.
     */
    private void showPreview(String filePath) {
		photoPreview.setImageURI(Uri.fromFile(new File(filePath)));
		currentPhotoPath = filePath;

		photoPreview.setVisibility(View.VISIBLE);
		photoPreviewLayout.setVisibility(View.VISIBLE);
		hideButtons();
	}

	private void resetPreview() {
		photoPreview.setImageBitmap(null);
        currentPhotoPath = null;

		photoPreview.setVisibility(View.GONE);
		photoPreviewLayout.setVisibility(View.GONE);
		updateButtons();
	}

    public void previewCancel(View _view) {
        resetPreview();
    }

	private void setEdgeDetectionEnabled(boolean _enabled) {
		edgeDetectionLayer.setEdgeDetection(_enabled);
		cameraPreview.setLiveEdgeDetection(_enabled);

		// The icon follows what the preview reports after the call, not the requested value.
		if(cameraPreview.isLiveEdgeDetection()) {
			edgeDetectionButton.setImageResource(ResDrawable.camera_autodetect_icon);
		} else {
			edgeDetectionButton.setImageResource(ResDrawable.camera_autodetectoff_icon);
		}
	}

	/**
	 * With a preview of a.jpg showing, only a.jpg is returned even if takenPhotos holds other
	 * paths. With no preview and an empty list, RESULT_CANCELED is set. The view argument is
	 * unused, so null is accepted.
	 */
	public void finishAndReturnPhotos(View view) {
        if (currentPhotoPath != null) {
            Intent resultData = new Intent();
            String[] photosArray = new String[1];
            photosArray[0] = currentPhotoPath;

            resultData.putExtra("takenPhotos", photosArray);
            setResult(RESULT_OK, resultData);
        } else if (takenPhotos.size() > 0) {
			String[] photosArray = takenPhotos.toArray(new String[takenPhotos.size()]);
			Intent resultData = new Intent();
			resultData.putExtra("takenPhotos", photosArray);
			setResult(RESULT_OK, resultData);
		} else {
			setResult(RESULT_CANCELED);
		}
		
		finish();
	}

	public void toggleEdgeDetection(View v) {
		if(cameraPreview.isLiveEdgeDetection()) {
			setEdgeDetectionEnabled(false);
		} else {
			setEdgeDetectionEnabled(true);
		}
	}

	public void toggleFocusSetting(View v) {
		// A locked autofocus (auto true, locked true) is unlocked and stays auto. In every other
		// case auto flips; for example, auto true and unlocked becomes false. The preview then
		// re-reads the focus mode.
		if(focusLocked && autoFocusEnabled) {
			setAutoFocus(autoFocusEnabled);
		} else {
			setAutoFocus(!autoFocusEnabled);
		}
		
		Logger.log("Toggle focus setting to " + autoFocusEnabled);
		
		cameraPreview.updateFocusMode();
	}
	
	private void setAutoFocus(boolean autoFocus) {
		autoFocusEnabled = autoFocus;
		focusLocked = false;
		updateAutofocusIcon();
	}
	
	/**
	 * Keeps the user's autofocus choice but drops any lock; onResume calls this after reopening
	 * the camera.
	 */
	private void applyFocusSetting() {
		setAutoFocus(autoFocusEnabled);
	}
	
	final void updateAutofocusIcon() {
		// On devices without autofocus the button is hidden entirely.
		if(DeviceUtils.hasAutofocus(this)) {
			autofocusButton.setVisibility(View.VISIBLE);
			
			if(autoFocusEnabled && !focusLocked) {
				autofocusButton.setImageResource(ResDrawable.camera_auto_focus_on);
			} else if(focusLocked) {
				autofocusButton.setImageResource(ResDrawable.camera_auto_focus_off);
			} else {
				autofocusButton.setImageResource(ResDrawable.camera_auto_focus_off);
			}
		} else {
			autofocusButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The array order sets the cycle: OFF, then AUTO, then ON, then back to OFF.
	 */
	String[] flashModes = { 
			Parameters.FLASH_MODE_OFF,
			Parameters.FLASH_MODE_AUTO,
			Parameters.FLASH_MODE_ON
	};

	// Switches to the next flash mode that the camera supports
	public void toggleFlashSetting(View v) {
		List<String> supportedFlashModes = cameraPreview.getSupportedFlashModes();
		String currentFlashMode = cameraPreview.getFlashMode();

		if(supportedFlashModes != null) {
			// A value of -1 means the current mode is null or not in the list, so the first step
			// lands on OFF.
			int currentMode = -1;
			if(currentFlashMode != null) {
				for(int i = 0; i < flashModes.length; i++) {
					if(currentFlashMode.equals(flashModes[i])) {
						currentMode = i;
						break;
					}
				}			
			}

			// Tries at most three candidates, advancing cyclically. From OFF with only off and on
			// supported, AUTO is skipped and ON is chosen. If no candidate is supported, the mode
			// stays unchanged.
			for(int i = 0; i < flashModes.length; i++) {
				currentMode = (++currentMode) % flashModes.length;
				if(supportedFlashModes.contains(flashModes[currentMode])) {
					cameraPreview.setFlashParameters(flashModes[currentMode]);
					break;
				}
			}
		}

		// Logs the mode read before the change.
		Logger.log("Toggle flash setting from " + currentFlashMode + " to next");

		updateFlashIcon();
	}
	
	/**
	 * Any mode other than on or auto, including null, shows the off icon.
	 */
	private void updateFlashIcon() {
		if(cameraPreview.getFlashMode() != null && cameraPreview.getFlashMode().equals(Parameters.FLASH_MODE_ON)) {
			flashButton.setImageResource(ResDrawable.camera_flash_on_icon);
		} else if(cameraPreview.getFlashMode() != null && cameraPreview.getFlashMode().equals(Parameters.FLASH_MODE_AUTO)) {
			flashButton.setImageResource(ResDrawable.camera_flash_auto_icon);
		} else {
			flashButton.setImageResource(ResDrawable.camera_flash_off_icon);
		}
	}

    /**
     * Converts the display's Surface rotation constant to degrees; any other value leaves 0.
     */
    public int getDisplayRotation() {
        int rotation = 0;

        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }

        return rotation;
    }

	/**
	 * Passes the detected edge points to the edge detection layer.
	 */
	protected void showEdges(Bitmap bitmap, double[] resultPoints, int imageWidth, int imageHeight) {
		edgeDetectionLayer.setEdges(resultPoints, imageWidth, imageHeight);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Rotation changes that don't recreate the activity still update the preview's rotation.
        cameraPreview.setDisplayRotation(getDisplayRotation());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first event of a held key acts; repeats fall through to the default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	// Back first discards a showing preview, and only otherwise closes the screen.
	    	if (isPreviewVisible()) {
                resetPreview();
            } else {
                finishAndReturnPhotos(null);
            }

	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
			case 1:
				// A cancelled cropper adds nothing and the camera stays open for another shot.
				if(resultCode == RESULT_OK) {
					String resultImgPath = data.getStringExtra("imgePath");
					takenPhotos.add(resultImgPath);

					boolean addAnotherPage = data.getBooleanExtra("addAnotherPage", false);

					// Without addAnotherPage the screen closes at once and returns every collected
					// path.
					if(!addAnotherPage) {
						finishAndReturnPhotos(null);
					}
				}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putStringArray("processedPhotos", takenPhotos.toArray(new String[takenPhotos.size()]));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if(savedInstanceState != null) {
			// onRestoreInstanceState runs after onCreate, so the list already exists and the
			// restored paths are appended to it.
			for(String s : savedInstanceState.getStringArray("processedPhotos")) {
				takenPhotos.add(s);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing here frees the camera whenever the screen leaves the foreground; pauseSensing
		// also unregisters the accelerometer.
		cameraPreview.releaseCamera();

		takePhotoButton.pauseSensing();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After reopening, the focus mode is applied again; resumeSensing re-registers the
		// accelerometer only in stabilizer mode.
		cameraPreview.openCamera();
		cameraPreview.updateFocusMode();

		takePhotoButton.resumeSensing();

		updateFlashIcon();
		applyFocusSetting();

		edgeDetectionLayer.clearFocus();
	}

	@Override
	protected void onStop() {
		super.onStop();
		cameraPreview.releaseCamera();
	}

	@Override
	public void finish() {
		super.finish();
		// Closing also stops sensing and releases the last stage-sound player.
		takePhotoButton.stopSensing();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		orientationListener.disable();
		cameraPreview.releaseCamera();
	}
}
