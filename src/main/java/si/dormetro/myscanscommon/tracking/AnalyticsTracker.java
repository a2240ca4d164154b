package si.dormetro.myscanscommon.tracking;

import android.content.Context;

import com.google.android.gms.a.l;

import si.dormetro.myscanscommon.GeneralResIds;

public class AnalyticsTracker {
	private static l tracker;
	
	private synchronized static void initTracker(Context context) {
		if (tracker != null)
			return;
		com.google.android.gms.a.c instance = com.google.android.gms.a.c.a(context);
		
		if ("si.dormetro.myscans".equals(context.getPackageName()))
			tracker = instance.a(GeneralResIds.global_tracker_mspro);
		else
			tracker = instance.a(GeneralResIds.global_tracker_msfree);
	}
	
	public synchronized static void trackScreen(Context context, String screenName) {
		initTracker(context);
		tracker.a(screenName);
		tracker.a(new com.google.android.gms.a.f().a());
	}
	
	public synchronized static void trackEvent(Context context, String category, String action) {
		trackEvent(context, category, action, null);
	}
	
	public synchronized static void trackEvent(Context context, String category, String action, String label) {
		initTracker(context);
		tracker.a(new com.google.android.gms.a.g().a(category).b(action).c(label).a());
	}

	public synchronized static void trackLabeledEvent(Context context, String category, String action, String label) {
		trackEvent(context, category, action, label);
	}
	
}
