package si.dormetro.myscans.util;

/**
 * Switch for debug logging of list, crop and save events. Off in a release build.
 */
public final class Debug {
	public static boolean enabled = false;

	private Debug() {
	}
}
