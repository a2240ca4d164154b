package si.dormetro.myscanscommon.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers if rating dialog was shown and how many times user entered the app.
 * Also has shouldShowRatingDialog() method. 
 */
public class RatingPrompt {
	
	public static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences("rtngfl", Context.MODE_PRIVATE);
	}
	
	public static boolean shouldShowRatingDialog(Context ctx) {
		return (!isRatingDialogShown(ctx) && getLaunchCount(ctx) >= 3);
	}
	
	/**
	 * Sets number of times we started the app to 0.
	 */
	public static void resetLaunchCount(Context ctx) {
		SharedPreferences.Editor editor = getPrefs(ctx).edit();
		editor.remove("rnsnm");
		editor.commit();
	}
	
	public static int getLaunchCount(Context ctx) {
		return getPrefs(ctx).getInt("rnsnm", 0);
	}
	
	/**
	 * Increments number of times we started the app by 1.
	 */
	public static void incrementLaunchCount(Context ctx) {
		int num = getLaunchCount(ctx);
		SharedPreferences.Editor editor = getPrefs(ctx).edit();
		editor.putInt("rnsnm", num + 1);
		editor.commit();
	}
	
	public static void markRatingDialogShown(Context ctx) {
		SharedPreferences.Editor editor = getPrefs(ctx).edit();
		editor.putBoolean("dlgrsp", true);
		editor.commit();
	}
	
	public static boolean isRatingDialogShown(Context ctx) {
		return getPrefs(ctx).getBoolean("dlgrsp", false);
	}
	
}
