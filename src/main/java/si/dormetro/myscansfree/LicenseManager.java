package si.dormetro.myscansfree;

import android.content.Context;
import android.content.SharedPreferences;

import si.dormetro.myscanscommon.tracking.UserPrefs;

/**
 * Licence state of the free build, kept in the app's preferences (UserPrefs.getPrefs):
 * <ul>
 * <li>the owned licence, recorded by startTrial for every purchased or restored product (each
 * product unlocks the same licence, see PurchaseFinishedListener);</li>
 * <li>the trial the licence server granted: the days LicenseCheckTask stores with
 * UserPrefs.saveTrialDate ("trds"), counted from the first licence check that finds them;</li>
 * <li>the running discount offer: its product and end time.</li>
 * </ul>
 * Without a server answer there are 0 trial days, so an unpaid user has no trial.
 */
public class LicenseManager
{
	private static final String KEY_OWNED = "lcown";
	private static final String KEY_TRIAL_DAYS = "trds";
	private static final String KEY_TRIAL_START = "trfrst";
	private static final String KEY_DISCOUNT_PRODUCT = "dscprd";
	private static final String KEY_DISCOUNT_END = "dscend";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static SharedPreferences getPrefs(Context context)
	{
		return UserPrefs.getPrefs(context);
	}

	/**
	 * Records the owned licence; called for a purchased or restored product.
	 */
	public static void startTrial(Context context)
	{
		getPrefs(context).edit().putBoolean(KEY_OWNED, true).commit();
	}

	/**
	 * True once a product is owned: lifetime, it never expires.
	 */
	public static boolean isLifetimeUnlocked(Context context)
	{
		return getPrefs(context).getBoolean(KEY_OWNED, false);
	}

	/**
	 * The free, ad-supported stage is over only when a product is owned; an unpaid user whose
	 * trial ran out is still in it (ads, folder limit).
	 */
	public static boolean isTrialOver(Context context)
	{
		return isLifetimeUnlocked(context);
	}

	/**
	 * Owned licence, or a server trial whose days have not run out yet.
	 */
	public static boolean hasActiveTrial(Context context)
	{
		if (isLifetimeUnlocked(context))
			return true;
		SharedPreferences prefs = getPrefs(context);
		long days = prefs.getLong(KEY_TRIAL_DAYS, 0);
		if (days <= 0)
			return false;
		long start = prefs.getLong(KEY_TRIAL_START, 0);
		if (start == 0)
		{
			start = System.currentTimeMillis();
			prefs.edit().putLong(KEY_TRIAL_START, start).commit();
		}
		return System.currentTimeMillis() < start + days * DAY_MILLIS;
	}

	/**
	 * The licence the locked features (watermark removal, folder lock, annotate) need.
	 */
	public static boolean isStartTrialValid(Context context)
	{
		return hasActiveTrial(context);
	}

	/** Watermark removal is owned. */
	public static boolean isPromoOneValid(Context context)
	{
		return isLifetimeUnlocked(context);
	}

	/** Folder lock is owned. */
	public static boolean isPromoTwoValid(Context context)
	{
		return isLifetimeUnlocked(context);
	}

	/** Annotate is owned. */
	public static boolean isPromoThreeValid(Context context)
	{
		return isLifetimeUnlocked(context);
	}

	/**
	 * Drops a discount whose time has run out, so the default product is offered again.
	 */
	public static void refreshDiscount(Context context)
	{
		SharedPreferences prefs = getPrefs(context);
		if (prefs.contains(KEY_DISCOUNT_END) && prefs.getLong(KEY_DISCOUNT_END, 0) <= System.currentTimeMillis())
			prefs.edit().remove(KEY_DISCOUNT_END).remove(KEY_DISCOUNT_PRODUCT).commit();
	}

	/**
	 * Milliseconds left of the running discount, or -1 when none runs.
	 */
	public static long getDiscountRemainingMillis(Context context)
	{
		long remaining = getPrefs(context).getLong(KEY_DISCOUNT_END, 0) - System.currentTimeMillis();
		return remaining > 0 ? remaining : -1;
	}

	/**
	 * The discounted product while a discount runs, else the default product.
	 */
	public static ProductType getCurrentDiscountProduct(Context context)
	{
		int product = getPrefs(context).getInt(KEY_DISCOUNT_PRODUCT, -1);
		if (product < 0 || product >= ProductType.values().length || getDiscountRemainingMillis(context) < 0)
			return getDefaultProduct();
		return ProductType.values()[product];
	}

	public static ProductType getDefaultProduct()
	{
		return ProductType.UNLOCK_ALL;
	}
}
