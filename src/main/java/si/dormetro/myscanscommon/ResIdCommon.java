package si.dormetro.myscanscommon;

/**
 * View ids of the help screen (help_layout); the values come from the generated R.
 */
public final class ResIdCommon {
    public static final int close_help = R.id.close_help;
    public static final int help_web_view = R.id.help_web_view;
    public static final int help_spinner = R.id.help_spinner;
    public static final int help_web_view_text = R.id.help_web_view_text;
}
