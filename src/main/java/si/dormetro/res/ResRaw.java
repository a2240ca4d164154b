package si.dormetro.res;

import si.dormetro.myscansfree.R;

/**
 * Sounds of the stabilizing shutter (short silent placeholders), taken from the generated R.
 */
public final class ResRaw {

    public static final int scan_stabilize1 = R.raw.scan_stabilize1;
    public static final int scan_stabilize2 = R.raw.scan_stabilize2;
    public static final int scan_stabilize3 = R.raw.scan_stabilize3;
    public static final int scan_stabilize4 = R.raw.scan_stabilize4;
    public static final int scan_stabilize_finish = R.raw.scan_stabilize_finish;

}
