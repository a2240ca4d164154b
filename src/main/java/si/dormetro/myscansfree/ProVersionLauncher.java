package si.dormetro.myscansfree;

import android.content.Intent;

import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.activities.PurchaseScreen;

/**
 * The upgrade reminder posted by showInterstitial: opens the purchase screen on its "unlock pro"
 * page, unless the activity is going away or a licence became active meanwhile.
 */
final class ProVersionLauncher implements Runnable
{
	final MyScansFree activity;

	ProVersionLauncher(MyScansFree activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.isFinishing() || LicenseManager.hasActiveTrial(activity))
			return;
		Intent intent = new Intent(activity.getApplicationContext(), PurchaseProVersionActivity.class);
		intent.putExtra("firstScreen", PurchaseScreen.UNLOCK_PRO.ordinal());
		activity.startActivityForResult(intent, 10);
	}
}
