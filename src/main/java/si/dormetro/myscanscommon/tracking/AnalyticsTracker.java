/*
 * Sends Google Analytics screen views and events through one shared tracker, which is created the
 * first time any public method is called, so callers need no setup step. Every public method is
 * synchronized on the class, so initTracker builds the tracker only once even when several threads
 * call in.
 */
package si.dormetro.myscanscommon.tracking;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import si.dormetro.myscanscommon.GeneralResIds;

public class AnalyticsTracker {
	private static Tracker tracker;
	
	/**
	 * After the first call this returns at once. The tracker config is picked by comparing the
	 * app's package name with one exact package id; any other package gets the second config.
	 */
	private synchronized static void initTracker(Context context) {
		if (tracker != null)
			return;
		GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
		
		if ("si.dormetro.myscans".equals(context.getPackageName()))
			tracker = instance.newTracker(GeneralResIds.global_tracker_mspro);
		else
			tracker = instance.newTracker(GeneralResIds.global_tracker_msfree);
	}
	
	public synchronized static void trackScreen(Context context, String screenName) {
		initTracker(context);
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public synchronized static void trackEvent(Context context, String category, String action) {
		// The label is null here, so the event is sent without a label.
		trackEvent(context, category, action, null);
	}
	
	public synchronized static void trackEvent(Context context, String category, String action, String label) {
		initTracker(context);
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

	public synchronized static void trackLabeledEvent(Context context, String category, String action, String label) {
		trackEvent(context, category, action, label);
	}
	
}
