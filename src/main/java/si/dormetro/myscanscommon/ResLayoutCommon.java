package si.dormetro.myscanscommon;

/**
 * Layout ids of the common screens that the fixed tables do not number; the values come from the
 * generated R.
 */
public final class ResLayoutCommon {
    public static final int help_layout = R.layout.help_layout;
}
