package si.dormetro.res;

import si.dormetro.myscansfree.R;

/**
 * Layouts of the second camera screen; new resources without fixed numbers, taken from the
 * generated R.
 */
public final class ResLayout {

    public static final int activity_camera_v2 = R.layout.activity_camera_v2;
    public static final int camera_take_photo_button = R.layout.camera_take_photo_button;

}
