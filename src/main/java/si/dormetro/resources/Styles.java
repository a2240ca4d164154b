package si.dormetro.resources;

/**
 * Wrapper for application style IDs.
 */
public final class Styles {

    /**
     * These are inlined compile-time constants, so recompile every caller after changing a value.
     */
    public final static int AppBaseTheme = 0x7f0b0004;
    public final static int AppTheme = 0x7f0b0005;
    public final static int PopupAnimation = 0x7f0b0008;

}
