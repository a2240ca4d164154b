/*
 * View ids copied from R.id under the same names. Code that finds the camera screen's views can
 * refer to this class instead of the generated one, and a missing id breaks compilation here.
 */
package si.dormetro.res;

import si.dormetro.myscansfree.R;

/**
 * View ids of the second camera screen, taken from the generated R (the last three are the
 * fixed ones of activity_camera).
 */
public final class ResId {

    /**
     * Ids of the capture button, cancel icon and the flash, edge-detection and autofocus icons.
     */
    public static final int takePhotoButton = R.id.takePhotoButton;
    public static final int imageViewCancelCamera = R.id.imageViewCancelCamera;
    public static final int imageViewFlash = R.id.imageViewFlash;
    public static final int imageViewEdgeDetection = R.id.imageViewEdgeDetection;
    public static final int imageViewAutofocus = R.id.imageViewAutofocus;
    public static final int photoPreviewLayout = R.id.photoPreviewLayout;
    public static final int imageViewTakePhoto = R.id.imageViewTakePhoto;
    public static final int imageViewTakePhotoType = R.id.imageViewTakePhotoType;
    public static final int imageViewTakePhotoStabilizer = R.id.imageViewTakePhotoStabilizer;
    public static final int textViewTemp = R.id.textViewTemp;
    public static final int imageViewPhotoPreview = R.id.imageViewPhotoPreview;
    public static final int edgeDetectionView = R.id.edgeDetectionView;
    public static final int cameraFrame = R.id.cameraFrame;

}
