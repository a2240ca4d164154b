/*
 * Shows the back camera's live preview on a TextureView, sets the picture size, preview size,
 * flash and focus, and takes pictures. When the surface texture becomes available, startPreviewOn
 * calls setTargetSize. That call runs configureParameters to choose the picture size, then picks a
 * preview size with a matching aspect. Display orientation is applied next and the preview starts;
 * destroying the surface releases the camera. With live edge detection on, each preview frame goes
 * to an EdgeDetectionThread, which reports to the CameraPreviewListener. takePicture needs
 * previewReady and no capture already running; the shutter and picture callbacks report through
 * the same listener, and saving clears takingPicture.
 */
package si.dormetro.myscans.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

import si.dormetro.myscans.util.CameraSettings;
import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.util.PreviewEdgeDetector;
import si.dormetro.resources.Strings;

public class CameraPreviewView extends TextureView implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    public static final String TAG = CameraPreviewView.class.getName();
    /**
     * Set once the surface texture is available and the preview start has been attempted, and
     * cleared when the texture is destroyed; takePicture and tap-to-focus both require it.
     */
    boolean previewReady = false;
    Camera camera;
    CameraPreviewListener previewListener;
    /**
     * Index of the back-facing camera chosen by openCamera; updateDisplayOrientation reads that
     * camera's CameraInfo through it.
     */
    private int cameraId;
    private int deviceRotation;
    /**
     * Clockwise preview rotation in degrees computed by updateDisplayOrientation; edge detection
     * uses it, and saving a picture adds it to imageOrientation.
     */
    int displayOrientation;
    /**
     * Preview frame size chosen in setTargetSize; edge detection receives it so it can read the
     * raw frame bytes.
     */
    int previewWidth;
    int previewHeight;
    /**
     * Size the view is laid out at; setTargetSize derives targetHeight from the preview aspect
     * ratio.
     */
    int targetWidth;
    int targetHeight;
    private boolean edgeDetectionEnabled = false;
    private EdgeDetectionThread edgeDetectionThread;
    /**
     * Bound to the looper of the thread that constructs the view, so PhotoSaveThread can post its
     * completion back to that thread.
     */
    Handler handler = new Handler();
    /**
     * Extra rotation in degrees set by the caller; it is added to displayOrientation when a
     * picture is saved and passed on to onPictureSaved.
     */
    int imageOrientation;
    /**
     * Blocks a second capture or tap focus while a picture is in progress; saving clears it, and
     * so does a restart of the preview.
     */
    boolean takingPicture = false;

    public CameraPreviewView(Context context){
        super(context);
        init();
    }

    public void setCameraPreviewListener(CameraPreviewListener previewListener){
        this.previewListener = previewListener;
    }

    /**
     * Opens the camera first so the following setters act on it; live edge detection starts
     * switched off.
     */
    private void init() {
        openCamera();
        setLiveEdgeDetection(false);
        setSurfaceTextureListener(this);
        setOnClickListener(new FocusOnClickListener(this));
    }

    public int getCameraId(){
        return cameraId;
    }

    /**
     * Reopens a released camera and restarts the preview on the current texture. The -1 sizes make
     * setTargetSize reuse the previous target size.
     */
    public void startPreview(){
        if(camera == null)
            openCamera();
        if(camera != null){
            startPreviewOn(getSurfaceTexture(), -1, -1);
        }
    }

    /**
     * Opens the first back-facing camera for which Camera.open returns non-null; with none, camera
     * stays null. It then re-applies the remembered edge-detection flag so a reopened camera gets
     * the preview callback again. Any exception is printed and leaves camera unchanged.
     */
    public void openCamera(){
        try{
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for(int i=0; i<Camera.getNumberOfCameras(); i+=1){
                Camera.getCameraInfo(i, cameraInfo);
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                    this.cameraId = i;
                    camera = Camera.open(cameraId);
                    if(camera != null){
                        break;
                    }
                }
            }
            setLiveEdgeDetection(edgeDetectionEnabled);
        }catch(Exception ex){
            System.err.println("Camera Error: " + ex.getMessage());
        }
    }

    /**
     * Stores the flag even when no camera is open, so openCamera can apply it later. When the flag
     * is on, this initializes the detector and registers this view for preview frames.
     */
    public void setLiveEdgeDetection(boolean documentDetection){
        edgeDetectionEnabled = documentDetection;
        if(camera != null){
            if(documentDetection) {
                PreviewEdgeDetector.initialize();
                camera.setPreviewCallback(this);
            }
            else
                camera.setPreviewCallback(null);
        }
    }

    /**
     * Chooses the picture size, focus mode, auto flash and JPEG quality, then applies all of them
     * with one setParameters call. While the best score is non-negative, a size replaces it only
     * if its score is smaller and still non-negative, or equal with a longer shorter side. While
     * the best score is negative, any larger score replaces it. Example with scores 4000x3000 =
     * 1952, 2592x1944 = 544 and 1600x1200 = -448: 2592x1944 wins. The result is the smallest size
     * whose longer side reaches 2048, or the largest one if none does.
     */
    private void configureParameters() {
        // releaseCamera does nothing on a null camera, so this amounts to one more attempt to open
        // it.
        if(camera==null){
            releaseCamera();
            openCamera();
        }
        if(camera == null){
            Toast.makeText(getContext(), Strings.cameraNotAvailable, Toast.LENGTH_LONG).show();
        }else{
            Camera.Parameters params = camera.getParameters();
            params.getSupportedPreviewSizes();
            List<Camera.Size> sizes = params.getSupportedPictureSizes();
            Camera.Size selectedSize = sizes.get(0);
            float bestDistance = getSizeScore(selectedSize);
            float distance;
            for(Camera.Size size: sizes){
                if(DebugFlags.enabled)
                    System.out.println("Suported Size: " + size.width + " " + size.height);
                distance = getSizeScore(size);
                if(bestDistance >= 0f){
                    if(distance >= 0f && distance < bestDistance || distance == bestDistance &&
                            getShorterSide(selectedSize) < getShorterSide(size)){
                        selectedSize = size;
                        bestDistance = distance;
                    }
                }else // bestDistance < 0;
                    if(distance > bestDistance){
                        selectedSize = size;
                        bestDistance = distance;
                    }
                if(DebugFlags.enabled)
                    System.out.println("Currently selected size: " + selectedSize.width + " " + selectedSize.height +
                            " distance: " + bestDistance);
            }
            params.setPictureSize(selectedSize.width, selectedSize.height);
            applyFocusMode(params);

            if(CameraSettings.isAutoFlashEnabled(getContext())){
                List<String> flashModes = params.getSupportedFlashModes();
                if(flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO))
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }

            params.setJpegQuality(100);
            camera.setParameters(params);
        }
    }

    /**
     * Given null, it reads the camera's parameters, or returns null when no camera is open. With
     * the auto-focus setting on, it picks continuous-picture focus, else plain auto, else leaves
     * the mode alone. It only edits params; the caller must pass them to setParameters.
     */
    Camera.Parameters applyFocusMode(Camera.Parameters params){
        if(params == null)
            if(camera == null)
                return null;
            else
                params = camera.getParameters();
        if(CameraSettings.isAutoFocusEnabled(getContext())) {
            List<String> supportedModes = params.getSupportedFocusModes();
            if(supportedModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            else if(supportedModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        return params;
    }

    /**
     * Reads the camera directly, so a camera must be open.
     */
    public String getFlashMode(){
        return camera.getParameters().getFlashMode();
    }

    /**
     * If the camera rejects the mode, the error is only logged.
     */
    public void setFlashParameters(String flashMode){
        if(camera != null){
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(flashMode);

            try{
                camera.setParameters(params);
            }catch(Exception ex){
                Log.e("Flash", "Cannot set flash to " + flashMode);
            }
        }
    }

    /**
     * Longer side minus 2048. The score is zero or more once the longer side reaches 2048 pixels;
     * for example, 3264x2448 scores 1216.
     */
    private float getSizeScore(Camera.Size size){
        float w = size.width, h = size.height;
        return w>h?w - 2048: h -2048;
    }

    /**
     * Compares shorter-over-longer ratios, so orientation does not matter: 1920x1080 (0.5625)
     * against 4000x3000 (0.75) gives 0.1875.
     */
    private float aspectDifference(Camera.Size s1, Camera.Size s2){
        float ar1 = s1.width<s1.height?(float)s1.width/s1.height:(float)s1.height/s1.width;
        float ar2 = s2.width<s2.height?(float)s2.width/s2.height:(float)s2.height/s2.width;
        return Math.abs(ar1 - ar2);
    }

    private float getShorterSide(Camera.Size size){
        float w = size.width, h = size.height;
        return w>h?h:w;
    }

    /**
     * Removes the preview callback before stopping and releasing the camera. Setting camera to
     * null is what the other methods' null checks rely on.
     */
    public void releaseCamera(){
        if(camera != null){
            if(DebugFlags.enabled)
                System.out.println("Camera released!");
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Ignored while a capture is running or before the preview is ready. takingPicture is set
     * before the capture starts and is cleared when saving finishes.
     */
    public void takePicture(){
        if(camera == null)
            Toast.makeText(getContext(), Strings.cameraNotAvailable, Toast.LENGTH_LONG).show();
        else if(!takingPicture){
            if(previewReady){
                takingPicture = true;
                Camera.PictureCallback pictureCallback = new PictureCallbackHandler(this);
                camera.takePicture(new ShutterCallbackHandler(this), null, null, pictureCallback);
            }
        }
    }

    public boolean isTakingPicture() {
        return takingPicture;
    }

    public void setImageOrientation(int orientation){
        this.imageOrientation = orientation;
    }

    /**
     * Combines the sensor mount angle with the device rotation in degrees. For the back camera the
     * formula is (orientation - rotation + 360) % 360: a sensor at 90 gives 90 at rotation 0 and 0
     * at rotation 90. For the front camera the result is mirrored: 90 at rotation 0 gives (360 -
     * 90) % 360 = 270. Either way the view is then laid out at targetWidth by targetHeight.
     */
    public void updateDisplayOrientation(int rotation){
        this.deviceRotation = rotation;
        if(camera != null){
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            int result = 0;
            Camera.getCameraInfo(cameraId, camInfo);
            if(camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                result = (camInfo.orientation +rotation) % 360;
                result = (360- result) %360;
            }else{
                result = (camInfo.orientation - rotation + 360 ) %360;
            }
            displayOrientation = result;
            int defaultRotation = getDeviceDefaultOrientation();
            if(defaultRotation == Configuration.ORIENTATION_LANDSCAPE){

            }
            camera.setDisplayOrientation(result);

            camera.getParameters();
            if(result == 0 || result == 180) {
                getLayoutParams().width = targetWidth;
                getLayoutParams().height = targetHeight;
                requestLayout();
            }else{
                getLayoutParams().width = targetWidth;
                getLayoutParams().height = targetHeight;
                requestLayout();
            }


        }
    }

    /**
     * Reports landscape when rotation and configuration show a landscape natural orientation:
     * rotation 0 or 180 while the configuration is landscape, or rotation 90 or 270 while it is
     * portrait.
     */
    private int getDeviceDefaultOrientation(){
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Configuration config = getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();

        return ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                config.orientation == Configuration.ORIENTATION_LANDSCAPE) || ((rotation == Surface.ROTATION_90 ||
                rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT)?
                Configuration.ORIENTATION_LANDSCAPE: Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A negative width or height keeps the previous target. Picture parameters are configured
     * first, because the preview size is then chosen to have the aspect closest to the picture
     * size's, preferring the wider size on ties. targetHeight is the preview's width-to-height
     * ratio times width: width 1080 with a 1920x1080 preview gives 1920. Re-applying orientation
     * at the end performs the layout.
     */
    public void setTargetSize(int width, int height){
        if(camera == null)
            Toast.makeText(getContext(), Strings.cameraNotAvailable, Toast.LENGTH_LONG).show();
        else{
            if(width < 0 || height < 0){
                width = targetWidth;
                height = targetHeight;
            }
            configureParameters();
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            Camera.Size closestSize = sizes.get(0);
            Camera.Size pictureSize = params.getPictureSize();
            float distance;
            for(Camera.Size size: sizes){
                distance = aspectDifference(size, pictureSize);
                float closestDistance = aspectDifference(closestSize, pictureSize);
                if(distance < closestDistance)
                    closestSize = size;
                else if(distance == closestDistance && size.width > closestSize.width)
                    closestSize = size;

            }
            previewWidth = closestSize.width;
            previewHeight = closestSize.height;
            params.setPreviewSize(closestSize.width, closestSize.height);
            camera.setParameters(params);
            targetWidth = width;
            targetHeight = (int)(((float)closestSize.width/closestSize.height)*width);
            updateDisplayOrientation(deviceRotation);

        }
    }

    /**
     * Sizes and orients the camera before attaching the texture and starting it. Failures while
     * attaching or starting are logged.
     */
    private void startPreviewOn(SurfaceTexture surfaceTexture, int width, int height){
        setTargetSize(width, height);
        try{
            updateDisplayOrientation(deviceRotation);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            takingPicture = false;
        }catch(Exception ex){
            Log.e(TAG, "Camera error " + ex);
        }
    }

    //--- Event methods ---
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // From here on, takePicture and tap-to-focus are accepted.
        startPreviewOn(surface, width, height);
        previewReady = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        try{
            camera.startPreview();
        }catch(Exception ex){
            Log.e(TAG, "Camera error " + ex);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clears previewReady so no capture starts, and releases the camera. Returning true lets
        // TextureView release the texture itself.
        previewReady = false;
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        processFrame(data);
    }

    /**
     * Starts a new EdgeDetectionThread when none exists or the previous one has stopped, then
     * hands it the frame.
     */
    private void processFrame(byte[] data) {

        if(edgeDetectionThread == null || !edgeDetectionThread.isRunning()){
            edgeDetectionThread = new EdgeDetectionThread(this);
            edgeDetectionThread.start();
        }
        edgeDetectionThread.submitFrame(data);
    }
}
