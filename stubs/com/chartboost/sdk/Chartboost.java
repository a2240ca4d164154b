// Stand-in for the Chartboost ads SDK (com.chartboost.sdk.Chartboost), which no registry serves:
// the lifecycle calls do nothing and it never takes a back press.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/** No Chartboost view is ever shown, so the back press is never taken. */
	public static boolean onBackPressed() {
		return false;
	}
}
