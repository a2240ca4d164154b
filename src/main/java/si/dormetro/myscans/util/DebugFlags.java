package si.dormetro.myscans.util;

/**
 * Switches for debug logging. All off in a release build.
 */
public final class DebugFlags {
	public static boolean enabled = false;
	public static boolean DEBUG = false;
	public static boolean ENABLED = false;

	private DebugFlags() {
	}
}
