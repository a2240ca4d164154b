package si.dormetro.myscansfree;

import android.os.Handler;

/**
 * First load of the file manager's banner, posted after the banner is inflated. Later loads come
 * from the banner's auto refresh and from the interstitial callbacks.
 */
final class AdLoaderRunnable implements Runnable
{
	final MyScansFree activity;
	final Handler handler;

	AdLoaderRunnable(MyScansFree activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// The ads are destroyed (bannerAd null) once a product is owned.
		if (activity.bannerAd != null && !activity.isFinishing())
			activity.bannerAd.loadAd();
	}
}
