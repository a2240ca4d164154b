package si.dormetro.myscans.views;

import si.dormetro.myscanscommon.DrawableIds;
import si.dormetro.resources.Strings;

/**
 * Title bar modes. Each mode gives the text and background resources of the
 * left and right buttons; -1 means the button has none.
 */
public enum TitleBarMode {
    /**
     * Buttons on the left and right in page selection mode.
     */
    PAGE_SELECTION(Strings.Back,
            DrawableIds.btn_transparent_blackborder,
            Strings.Edit,
            DrawableIds.btn_transparent_blackborder),

    /**
     * Buttons on the left and right in page selection edit mode.
     */
    PAGE_SELECTION_EDIT(Strings.Filter,
            DrawableIds.btn_transparent_blackborder,
            Strings.Done,
            DrawableIds.btn_blue),

    /**
     * Buttons for the cropper
     */
    CROPPER(Strings.Cancel,
            DrawableIds.btn_transparent_blackborder,
            -1,
            -1),

    /**
     * Buttons for annotation mode
     */
    ANNOTATIONS(Strings.Options,
            DrawableIds.btn_transparent_blackborder,
            Strings.Cancel,
            DrawableIds.btn_transparent_blackborder),

    /**
     * Buttons for stamps and signatures mode
     */
    STAMPS_AND_SIGNATURES(-1,
            -1,
            Strings.Done,
            DrawableIds.btn_blue);

    /**
     * Resource for the text/icon
     */
    public int leftIcon;

    /**
     * Resource for the background
     */
    public int leftBackground;

    /**
     * Resource for the text/icon
     */
    public int rightIcon;

    /**
     * Resource for the background
     */
    public int rightBackground;

    /**
     * Creates a new mode
     *
     * @param leftIcon        icon/text on the left
     * @param leftBackground  background of the button on the left
     * @param rightIcon       icon/text on the right
     * @param rightBackground background of the button on the right
     */
    TitleBarMode(int leftIcon, int leftBackground,
                 int rightIcon, int rightBackground) {
        // Values are stored as given, and -1 marks a missing button. Callers must test for it
        // before using a field as a resource: CROPPER has no right button and
        // STAMPS_AND_SIGNATURES no left one.
        this.leftIcon = leftIcon;
        // The fields are public and not final. A change made through one reference is seen by
        // every user of that constant for the rest of the process.
        this.leftBackground = leftBackground;
        this.rightIcon = rightIcon;
        this.rightBackground = rightBackground;
    }
}
