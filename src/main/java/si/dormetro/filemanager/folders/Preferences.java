package si.dormetro.filemanager.folders;

/**
 * Grid settings held in static fields. Every instance and caller shares one set of values.
 */
public class Preferences {

    private final static String TAG = Preferences.class.getSimpleName();

    private volatile static Preferences instance = null;

    private static float scale = 0;

    private static boolean visible;

    private static boolean enabled;

    private static int columns;

    private static int rows;

    /**
     * Returns boolean flag representing visible state
     */
    public static boolean isVisible() {
        return visible;
    }

    /**
     * Sets boolean flag representing visible state
     */
    public static void setVisible(boolean visible) {
        Preferences.visible = visible;
    }

    /**
     * Return boolean flag representing enabled state
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets boolean flag representing enabled state
     */
    public static void setEnabled(boolean enabled) {
        Preferences.enabled = enabled;
    }

    /**
     * Returns grid scale.
     */
    public static float getScale() {
        return scale;
    }

    private Preferences() {

    }

    /**
     * Returns static instance of the Preferences class using thread-safe double-check locking
     */
    public static Preferences getInstance() {
        // The field is volatile so a fully built instance is seen by threads that skip the lock.
        if (instance == null) {
            // Locks on FileSystem.class, the same monitor GridLayout.getInstance uses.
            synchronized (FileSystem.class) {
                if (instance == null) {
                    instance = new Preferences();
                }
            }
        }
        return instance;
    }

    /**
     * Sets number of rows in the grid
     */
    public void setRows(int rows) {
        // This is an instance method, but it writes the shared static field.
        Preferences.rows = rows;
    }

    /**
     * Sets number of columns in the grid
     */
    public void setColumns(int columns) {
        Preferences.columns = columns;
    }
}
