/*
 * Free-edition file browser that adds ads, upgrade prompts and licence gates on top of
 * BaseScanActivity. Once files exist and the trial is not over, a MoPub banner is inflated lazily
 * from a view stub. It slides between a hidden spot above the screen and the file grid's top as it
 * loads, fails, expands or collapses. Folder locks, task runs and extra folders check
 * LicenseManager and open the purchase screen with request code 10 instead. Deferred tasks resume
 * in onActivityResult. The upgrade screen is posted through ProVersionLauncher, and billing
 * follows onStart and onStop.
 */
package si.dormetro.myscansfree;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.crashreporter.client.CrashReporter;
import com.facebook.AppEventsLogger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.views.DelayedView;
import si.dormetro.myscanscommon.BaseScanActivity;
import si.dormetro.myscanscommon.tracking.UserPrefs;
import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.activities.PurchaseScreen;
import si.dormetro.myscansfree.views.FileListView;

public class MyScansFree extends BaseScanActivity implements MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener
{
	private static final String TAG = MyScansFree.class.getSimpleName();
	/**
	 * True from the end of onResume until onPause. onInterstitialLoaded shows the ad only while it
	 * is true.
	 */
	boolean resumed = false;

	static
	{
		// Runs once per process before any instance exists and points the base class's
		// activityClass at MyScansActivityFree.
		activityClass = MyScansActivityFree.class;
	}

	@Override
	protected boolean isProVersion()
	{
		return false;
	}

	@Override
	protected boolean canLockFolders()
	{
		return LicenseManager.isPromoTwoValid(this) || LicenseManager.isStartTrialValid(this);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		super.initViews(savedInstanceState);
		// Only a fresh start schedules the prompt, not a recreation from saved state.
		if (savedInstanceState == null)
			schedulePrompt();
	}

	@Override
	protected void openMarketPage()
	{
		Intent launchIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + getPackageName()));
		// NEW_TASK with CLEAR_TASK opens the store page in a fresh task.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(launchIntent);
	}

	@Override
	protected String getStoreType()
	{
		// The store type is "appPromotion" for a lifetime unlock and null otherwise.
		return LicenseManager.isLifetimeUnlocked(this) ? "appPromotion" : null;
	}

	@Override
	public void log(final int level,final String id,final String name)
	{
		CrashReporter.log(level,id,name);
	}



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CrashReporter.init(this);
		// A fresh launch shows the content view and attaches the old purchase dialog listener. A
		// recreated activity hides it at once and schedules the upgrade prompt after 2500 ms.
		if (savedInstanceState == null)
		{
			contentView.show();
			contentView.setListener(new OldPurchaseDialogListener(this));
		}
		else
		{
			contentView.hide(0L);
			showInterstitial(2500, false);
		}

		initViews(savedInstanceState);
		// An active trial dismisses any old purchase dialog that is still showing.
		if (LicenseManager.hasActiveTrial(this))
			OldPurchaseDismissListener.dismiss();

		setUpAds();
	}





	public void launchPurchase(String title, ProductType product)
	{
		Intent intent = new Intent(getApplicationContext(), PurchaseProVersionActivity.class);
		if (product == ProductType.LOCKED_FOLDERS)
		{
			intent.putExtra("firstScreen", PurchaseScreen.FOLDER_LOCK.ordinal());
		}
		else if (product == ProductType.REMOVE_WATERMARKS)
		{
			intent.putExtra("firstScreen", PurchaseScreen.EXPORT.ordinal());
		}
		startActivityForResult(intent, 10);
	}

	private Runnable pendingAction;

	@Override
	public void onSettingsChanged()
	{
	}

	@Override
	public void onFilesLoaded()
	{
		super.onFilesLoaded();
		// setUpAds needs at least one file, so it runs again after loading, when the first file
		// may have just appeared.
		if (!LicenseManager.isTrialOver(this))
			setUpAds();
	}

	@Override
	public boolean canLockFolder()
	{
		boolean result = false;
		// When locks are not allowed, it returns false at once and opens the purchase screen on
		// the folder-lock page. The caller does not wait for the purchase result.
		if (canLockFolders())
		{
			result = true;
		}
		else
		{
			launchPurchase(getString(R.string.FolderLockUnlockMSG), ProductType.LOCKED_FOLDERS);
		}
		return result;
	}

	public void buyGoodies(View v)
	{
		// With force set, the file-count, opt-out and due checks are skipped, but an active trial
		// still blocks the prompt.
		showInterstitial(0, true);
	}

	@Override
	public void onActionStarted()
	{
		buyGoodies(null);
	}

	private boolean adPaused = false;
	public void setUpAds()
	{
		// Ads are created only when the trial is not over and at least one file exists. Each ad is
		// built once, so later calls only update the banner's visibility.
		if (!LicenseManager.isTrialOver(this) && FileSystem.getInstance().getFileCount() > 0)
		{
			if (bannerAd == null)
			{
				ViewStub adStub = findViewById(R.id.ad_stub);
				adStub.setLayoutResource(R.layout.mo_pub_ad_view);
				adStub.inflate();
				bannerLayout = findViewById(R.id.ad_banner_view);
				// The banner starts 44 dp above its resting place, off the top, until
				// onBannerLoaded slides it down. For example, at density 2.0 the y value is -88
				// px.
				bannerLayout.setY(-1 * dpToPx(44));
				bannerLayout.findViewById(R.id.ad_banner_remove_button).setVisibility(View.INVISIBLE);
				bannerAd = bannerLayout.findViewById(R.id.ad_banner);
				bannerAd.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
				bannerAd.setAutorefreshEnabled(true);
				bannerAd.setBannerAdListener(this);
				Handler handler = new Handler();
				adRefreshRunnable = new AdLoaderRunnable(this, handler);
				// The first banner load is posted 1000 ms later through AdLoaderRunnable.
				handler.postDelayed(adRefreshRunnable, 1000);
			}
			if (interstitialAd == null)
			{
				interstitialAd = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.setInterstitialAdListener(this);
			}
		}
		// Runs even when no ads were created, so visibility follows the current folder either way.
		updateBannerVisibility();
	}

	/**
	 * Destroys both ads and clears the references so that setUpAds can create them
	 * again.
	 */
	public void destroyAds()
	{
		if (bannerAd != null)
			bannerAd.destroy();
		bannerAd = null;
		bannerLayout = null;
		if (interstitialAd != null)
			interstitialAd.destroy();
		interstitialAd = null;
	}

	MoPubView bannerAd;
	MoPubInterstitial interstitialAd;
	Runnable adRefreshRunnable;
	LinearLayout bannerLayout;

	@Override
	public void onBannerLoaded(MoPubView moPubView)
	{
		// The top bar is brought to the front so the banner slides under it. Any running animation
		// is cancelled before the 500 ms move to the grid's first-file top.
		findViewById(R.id.topBar).bringToFront();
		bannerLayout.animate().cancel();
		bannerLayout.animate().y(GridLayout.getInstance().getFileTop()).setDuration(500).start();
	}

	@Override
	public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode)
	{
		bannerLayout.animate().cancel();
		bannerLayout.animate().y(-1 * dpToPx(44)).setDuration(500).start();
	}

	@Override
	public void onBannerClicked(MoPubView moPubView)
	{
	}

	@Override
	public void onBannerExpanded(MoPubView moPubView)
	{
		bannerLayout.animate().cancel();
		bannerLayout.animate().y(GridLayout.getInstance().getFileTop()).setDuration(500).start();

	}

	@Override
	public void onBannerCollapsed(MoPubView moPubView)
	{
		bannerLayout.animate().cancel();
		// A collapse slides up and attaches InvisibleAnimatorListener, while onBannerFailed slides
		// up without a listener.
		bannerLayout.animate().y(-1 * dpToPx(44)).setDuration(500).setListener(new InvisibleAnimatorListener(this)).start();
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial)
	{
		// The interstitial is shown only when it is ready and the activity is resumed. Otherwise
		// it stays loaded and unshown.
		if (moPubInterstitial.isReady() && resumed)
			interstitialAd.show();
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode)
	{
		// After the interstitial fails, and also after it is dismissed, the banner is asked to
		// load again.
		bannerAd.loadAd();
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial moPubInterstitial)
	{

	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial moPubInterstitial)
	{

	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial)
	{
		bannerAd.loadAd();
	}

	public void showInterstitial(int delay, boolean force)
	{
		// Nothing is shown during an active trial. Otherwise the prompt needs files, no opt-out
		// and a due upgrade prompt, or force. ProVersionLauncher is then posted after delay ms on
		// a Handler bound to the calling thread's looper.
		if (!LicenseManager.hasActiveTrial(this))
		{

			if ((FileSystem.getInstance().getFileCount() > 0 && !UserPrefs.isOptedOut(this) && PurchaseProVersionActivity.isUpgradePromptDue(this)) || force)
			{
				Handler handler = new Handler();
				Runnable runnable = new ProVersionLauncher(this);
				handler.postDelayed(runnable, delay);
			}
		}
	}

	@Override
	public void switchFolderQuiet(int pos, boolean slow, boolean update)
	{
		super.switchFolderQuiet(pos,slow,update);
	}

	@Override
	public void onFolderChanged()
	{
		fadeInBanner();
	}

	@Override
	public void enterHelpMode()
	{
		super.enterHelpMode();
		if (bannerLayout != null)
			bannerLayout.setVisibility(View.GONE);
	}

	@Override
	public void showBanner()
	{
		if (!LicenseManager.isTrialOver(this))
		{
			if (bannerLayout != null)
			{
				// Fades to full alpha over 250 ms and attaches GoneAnimatorListener.
				bannerLayout.animate().alpha(1f).setListener(new GoneAnimatorListener(this)).setDuration(250).start();
			}
		}
	}

	@Override
	public void fadeInBanner()
	{
		if (!LicenseManager.isTrialOver(this))
		{
			// Folder key -2 and empty folders hide the banner. Otherwise it fades in from alpha 0
			// over 250 ms, and the listener is cleared so a GoneAnimatorListener left by
			// showBanner does not run.
			if (activeFolderKey == -2)
			{
				if (bannerLayout != null)
					bannerLayout.setVisibility(View.GONE);
			}
			else if (FileSystem.getInstance().getFiles(activeFolderKey).size() < 1)
			{
				if (bannerLayout != null)
					bannerLayout.setVisibility(View.GONE);
			}
			else
			{
				if (bannerLayout != null)
				{
					bannerLayout.setAlpha(0);
					bannerLayout.setVisibility(View.VISIBLE);
					bannerLayout.animate().alpha(1f).setDuration(250).setListener(null).start();
				}
			}
		}
	}

	public void updateBannerVisibility()
	{
		if (!LicenseManager.isTrialOver(this))
		{
			// Here folder key -2 shows the banner, while fadeInBanner hides it for the same key.
			if (activeFolderKey == -2)
			{
				if (bannerLayout != null)
					bannerLayout.setVisibility(View.VISIBLE);
			}
			else if (FileSystem.getInstance().getFiles(activeFolderKey).size() < 1)
			{
				if (bannerLayout != null)
					bannerLayout.setVisibility(View.GONE);
			}
			else
			{
				if (bannerLayout != null)
					bannerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void exitHelpMode(boolean callback)
	{
		super.exitHelpMode(callback);
		showBanner();
	}

	@Override
	public void hideBanner()
	{
		if (bannerLayout != null)
			bannerLayout.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh()
	{
		super.onRefresh();
	}

	@Override
	public void runTask(Runnable action)
	{
		// With a valid licence the task runs with progress. Otherwise it is kept and the purchase
		// screen opens on the export page.
		if (LicenseManager.isStartTrialValid(this))
		{
			runWithProgress(action);
		}
		else
		{
			pendingAction = action;
			launchPurchase(getString(R.string._DLG_WATERMARK_), ProductType.REMOVE_WATERMARKS);
		}
	}

	@Override
	public boolean canCreateFolder()
	{
		boolean proceed = true;
		if (!LicenseManager.isTrialOver(this))
		{
			// Before the trial is over, at most two folders are allowed. For example, with
			// folders.size() equal to 2 the upgrade prompt is forced and false is returned.
			if (FileSystem.getInstance().folders.size() >= 2)
			{
				showInterstitial(0, true);
				proceed = false;
			}
		}
		return proceed;
	}

	@Override
	public DelayedView createContentView(Context c)
	{
		return new FileListView(c);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result that billing handles returns early, so pendingAction is neither run nor cleared
		// in that case.
		if (BillingManager.handleActivityResult(requestCode,resultCode,data))
			return;

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK)
		{
			if (pendingAction != null)
			{
				runWithProgress(pendingAction);
			}
		}
		pendingAction = null;
		// Results for request codes 11 and 33 load a new interstitial when one exists.
		switch (requestCode)
		{
			case 11:

				if (interstitialAd != null)
					interstitialAd.load();
				break;
			case 33:

				if (interstitialAd != null)
					interstitialAd.load();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		adPaused = false;

		AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
		LicenseManager.refreshDiscount(this);
		// While the watermark-removed state holds, every resume forces the upgrade screen after
		// 1750 ms.
		if (PurchaseProVersionActivity.isWatermarkRemoved(this))
			showInterstitial(1750, true);
		// Once the trial is over, the ads are destroyed and their references cleared, so later
		// banner calls skip them.
		if (LicenseManager.isTrialOver(this))
			destroyAds();

		if (LicenseManager.hasActiveTrial(this))
			OldPurchaseDismissListener.dismiss();

		// Each resume installs a new ReloadCallback as the FileSystem listener.
		FileSystem.getInstance().setListener(new ReloadCallback(this));
		// Set last, so an interstitial that loads during resume is shown only after the steps
		// above have run.
		resumed = true;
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

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Destroys the ads but keeps the references, unlike destroyAds.
		if (bannerAd != null)
			bannerAd.destroy();
		if (interstitialAd != null)
			interstitialAd.destroy();
	}


	/**
	 * A folder password can be asked for only where folder locks are allowed.
	 */
	@Override
	public boolean isPasswordRequired()
	{
		return canLockFolders();
	}

	@Override
	public void onRefreshRequested()
	{
		onRefresh();
	}

	/**
	 * Shows the add popup as the top bar's add button does.
	 */
	@Override
	protected void showAddPopup()
	{
		onViewMode(findViewById(R.id.topbar_add));
	}

	/**
	 * Exported documents are stamped unless the licence is valid, as the editor decides.
	 */
	@Override
	protected boolean isStampEnabled()
	{
		return !LicenseManager.isStartTrialValid(this);
	}

	/**
	 * True when the activity was started to open a PDF, which onResume then imports.
	 */
	@Override
	protected boolean importPdfIntent()
	{
		return getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())
				&& "application/pdf".equals(getIntent().getType());
	}

	private float dpToPx(final float dp)
	{
		// Multiplies by the display density. For example, 44 dp at density 3.0 gives 132 px.
		return (getResources().getDisplayMetrics().density * dp);
	}
}
