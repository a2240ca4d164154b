/*
 * Reads and writes app values in the private "abid" preferences file: the fallback device id, a
 * newsletter value sent with app-info pings, a one-time first-run flag and the trial day count
 * from the stats server. Each write commits synchronously.
 */
package si.dormetro.myscanscommon.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserPrefs {
	
	public static SharedPreferences getPrefs(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("abid", 0);
		return prefs;
	}
	
	public static void saveUniqueId(Context context, String id) {
		Log.e("tag", "saveUniqueId");
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("puid", id);
		editor.commit();
	}
	
	/**
	 * Null until saveUniqueId has been called once.
	 */
	public static String getUniqueId(Context context) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getString("puid", null);
	}
	
	public static boolean isOptedOut(Context context) {
		return false;
	}
	
	public static String getNewsletterTime(Context context) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getString("nwsltm", null);
	}
	
	public static void saveNewsletterTime(Context context, String time) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("nwsltm", time);
		editor.commit();
	}
	
	/**
	 * returns true once then false
	 */
	public static boolean consumeFirstRunFlag(Context context) {
		SharedPreferences prefs = getPrefs(context);
		// The key defaults to true, so the first call returns true and stores false; every later
		// call returns false.
		boolean isFirst = prefs.getBoolean("krustfue", true);
		if (isFirst) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("krustfue", false);
			editor.commit();
		}
		return isFirst;
	}

	/**
	 * Takes the preferences object directly, so LicenseCheckTask, which holds no Context, can
	 * store the day count.
	 */
	public static void saveTrialDate(SharedPreferences prefs, long days) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("trds", days);
		editor.commit();
	}
	
}
