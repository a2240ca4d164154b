/*
 * Free-edition main activity that gates annotation and watermark removal on LicenseManager checks.
 * When a check fails it opens PurchaseProVersionActivity with request code 10.
 * requestWatermarkRemoval keeps the blocked action in pendingAction, and onActivityResult runs it
 * only when the purchase screen returns RESULT_OK, then clears it. Billing starts in onStart and
 * is released in onStop.
 */
package si.dormetro.myscansfree;

import android.content.Intent;

import com.facebook.AppEventsLogger;

import si.dormetro.myscanscommon.AnalyticsMainActivity;
import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.activities.PurchaseScreen;

public class MyScansActivityFree extends AnalyticsMainActivity
{
	/**
	 * Action waiting for the purchase screen to return. It is null when nothing is deferred.
	 */
	Runnable pendingAction;


	@Override
	protected boolean isFullVersion()
	{
		return false;
	}

	@Override
	protected boolean canAnnotate()
	{
		return LicenseManager.isPromoThreeValid(this) || LicenseManager.isStartTrialValid(this);
	}

	@Override
	protected void startAnnotation()
	{
		if (canAnnotate())
		{
			super.startAnnotation();
		}
		else
		{
			launchPurchase(getString(R.string._DLG_ANNOTATE_), ProductType.ANNOTATIONS);
		}
	}

	@Override
	protected boolean requestWatermarkRemoval(Runnable action)
	{
		// Clearing first drops any action left over from an earlier request that was never
		// answered.
		pendingAction = null;
		if (LicenseManager.isStartTrialValid(this))
		{
			action.run();
		}
		else
		{
			pendingAction = action;
			launchPurchase(getString(R.string._DLG_WATERMARK_), ProductType.REMOVE_WATERMARKS);
		}
		// Returns true whether the action ran at once or was deferred to the purchase result.
		return true;
	}

	/**
	 * Saved and exported pages carry the watermark unless the license is valid.
	 */
	@Override
	protected boolean shouldCaptureBackground()
	{
		return !LicenseManager.isStartTrialValid(this);
	}

	public void launchPurchase(String title, ProductType product)
	{
		Intent intent = new Intent(getApplicationContext(), PurchaseProVersionActivity.class);
		if (product == ProductType.ANNOTATIONS)
		{
			// The purchase screen opens on the PurchaseScreen page given by this ordinal. Any
			// other product starts with no extra.
			intent.putExtra("firstScreen", PurchaseScreen.ANNOTATE.ordinal());
		}
		else if (product == ProductType.REMOVE_WATERMARKS)
		{
			intent.putExtra("firstScreen", PurchaseScreen.EXPORT.ordinal());
		}
		startActivityForResult(intent, 10);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// the billing result does not stop the normal handling below
		BillingManager.handleActivityResult(requestCode,resultCode,data);

		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK discards the deferred action without running it.
		if (resultCode == RESULT_OK)
		{
			if (pendingAction != null)
			{
				pendingAction.run();
			}
		}
		pendingAction = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
		LicenseManager.refreshDiscount(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		BillingManager.init(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		BillingManager.release(this);
	}
}
