/*
 * Shows the upgrade screen: a swipeable row of feature pages led by a chosen page, a buy button
 * priced by BillingManager, an optional discount countdown and, right after an export, an offer to
 * watch an interstitial ad instead of paying. onCreate orders the pages, builds one
 * PurchaseScreenView per page, and wires the pager, timer and ad. The static methods keep the time
 * this screen was last shown and a watermark flag in private preferences. The activity ends with
 * RESULT_OK on purchase, RESULT_OK plus "exportAdWatched" after an ad or the wait screen, or
 * RESULT_CANCELED when closed.
 */
package si.dormetro.myscansfree.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.Space;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import si.dormetro.myscansfree.BillingManager;
import si.dormetro.myscansfree.LicenseManager;
import si.dormetro.myscansfree.ProductType;
import si.dormetro.myscansfree.R;
import si.dormetro.myscanscommon.tracking.AnalyticsTracker;
import si.dormetro.myscansfree.views.PurchaseScreenView;

public class PurchaseProVersionActivity extends Activity implements MoPubInterstitial.InterstitialAdListener {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("klIsba", Context.MODE_PRIVATE);
    }

    /**
     * The prompt is due once more than 15 minutes (900,000 ms) have passed since onCreate last
     * stored the shown time; with nothing stored, the default 0 makes it due at once.
     */
    public static boolean isUpgradePromptDue(Context context) {
        SharedPreferences prefs = getPreferences(context);
        long last = prefs.getLong("asFas", 0);
        return last + 15 * 60 * 1000 < System.currentTimeMillis();
    }

    /**
     * Stores now as the shown time and also clears the "garMdoar" flag that setWatermarkRemoved
     * sets, so each opening of this screen resets isWatermarkRemoved to false.
     */
    private static void setPurchaseUpgradeShown(Context context) {
        SharedPreferences.Editor prefsEditor = getPreferences(context).edit();
        prefsEditor.putLong("asFas", System.currentTimeMillis());
        prefsEditor.putBoolean("garMdoar", false);
        prefsEditor.commit();
    }

    public static void setWatermarkRemoved(Context context) {
        SharedPreferences.Editor prefsEditor = getPreferences(context).edit();
        prefsEditor.putBoolean("garMdoar", true);
        prefsEditor.commit();
    }

    public static boolean isWatermarkRemoved(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // This returns false until setWatermarkRemoved runs, and false again after the next
        // opening of this screen.
        return preferences.getBoolean("garMdoar", false);
    }

    // Discount timer on purchase screen
    private TextView countdownText;
    private LinearLayout timerLayout;
    private Space timerSpacer;
    // Item price buy button
    Button purchaseButton;
    /**
     * Product the buy button sells. It starts as the current discount product and becomes the
     * default product when the countdown hits zero; PurchaseProProductInfoListener matches prices
     * against its key.
     */
    ProductType purchaseItem;

    // When launched for export, offer watching an ad instead
    private LinearLayout watchAdLayout;
    private TextView watchAdText;
    private ProgressBar adProgress;
    /**
     * Created only when the screen opens on EXPORT and null otherwise, which is why onBackPressed,
     * onDestroy and finish check it.
     */
    private MoPubInterstitial interstitialAd;

    // Arrows for indicating that the feature advertisement screens are swipable
    private ImageView arrowLeft;
    private ImageView arrowRight;

    // If ad loading fails for some reason allow the user to continue anyway
    private int failedAdLoads = 0;

    // View pager and screens
    private ViewPager pager;
    /**
     * Page order used by the pager, with one slot per PurchaseScreen value; screenViews holds the
     * matching view at each index.
     */
    PurchaseScreen[] screens;
    ArrayList<PurchaseScreenView> screenViews = new ArrayList<>();

    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setPurchaseUpgradeShown(this);
        // Ordinal of the page to feature, defaulting to 0, which is EXPORT; any value other than
        // UNLOCK_PRO puts that page second, right after UNLOCK_PRO.
        int firstScreen = getIntent().getIntExtra("firstScreen", 0);

        int prefilled;
        screens = new PurchaseScreen[PurchaseScreen.values().length];
        screens[0] = PurchaseScreen.UNLOCK_PRO;
        if (firstScreen != PurchaseScreen.UNLOCK_PRO.ordinal()) {
            screens[1] = PurchaseScreen.values()[firstScreen];
            prefilled = 2;
        } else {
            prefilled = 1;
        }

        // Fill the remaining slots in enum order, skipping screens already placed
        int nextValue = 0;
        // Example: firstScreen EXPORT gives UNLOCK_PRO, EXPORT, then ANNOTATE, STAMP_SIGNATURE,
        // FOLDER_LOCK. Each slot skips at most one already placed value, so this relies on
        // UNLOCK_PRO staying last in the enum, where the loop never reaches it.
        for (int i = prefilled; i < screens.length; ++i) {
            for (int j = 0; j < prefilled; ++j) {
                if (screens[j] == PurchaseScreen.values()[nextValue]) {
                    ++nextValue;
                    break;
                }
            }
            screens[i] = PurchaseScreen.values()[nextValue++];
        }

        typeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");

        // Views are built up front in page order, and the pager adapter reuses them instead of
        // inflating pages.
        for (int i = 0; i < screens.length; i++) {
            PurchaseScreenView view = new PurchaseScreenView(this, typeface);
            view.setScreen(screens[i]);
            screenViews.add(view);
        }

        setContentView(R.layout.purchase_pro_discount);

        pager = findViewById(R.id.viewPager);

        purchaseButton = findViewById(R.id.purchaseButton);
        countdownText = findViewById(R.id.textViewCountdown);
        timerLayout = findViewById(R.id.linearLayoutTimerLayout);
        timerSpacer = findViewById(R.id.spaceWhenTimerIsGone);

        arrowLeft = findViewById(R.id.imageViewArrowLeft);
        arrowRight = findViewById(R.id.imageViewArrowRight);

        purchaseButton.setTypeface(typeface);
        countdownText.setTypeface(typeface);

        // The pager starts on page 0, so the left arrow begins invisible, the same state
        // setArrowsForPosition(0) sets below.
        arrowLeft.setAlpha(0f);

        watchAdLayout = findViewById(R.id.linearLayoutWatchAdForExport);
        watchAdText = findViewById(R.id.textViewWatchAdButtonText);
        adProgress = findViewById(R.id.progressBarLoadingAd);

        if (firstScreen == PurchaseScreen.EXPORT.ordinal()) {
            // This activity is displayed just after export
            watchAdLayout.setVisibility(View.VISIBLE);
            watchAdText.setText(R.string.loadingVideoAd);

            interstitialAd = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID");
            // This activity is the listener, so load results arrive in onInterstitialLoaded or
            // onInterstitialFailed.
            interstitialAd.setInterstitialAdListener(this);
            interstitialAd.load();
        } else {
            watchAdLayout.setVisibility(View.GONE);
        }

        // A negative remaining time means no discount is running; zero or more starts the
        // countdown.
        long millis = LicenseManager.getDiscountRemainingMillis(this);
        if (millis >= 0) {
            // The text is set once directly so it is filled before the animator's first frame.
            setTimer((int) millis);
            // The animator calls setTimer through the "timer" property, stepping linearly from the
            // remaining milliseconds to 0 over that same span, so the shown time follows the
            // clock; the final 0 switches to the default product.
            ObjectAnimator anim = ObjectAnimator.ofInt(this, "timer", (int) millis, 0);
            anim.setDuration(millis);
            anim.setInterpolator(new LinearInterpolator());
            anim.start();

            showTimer(true);
        } else {
            showTimer(false);
        }

        purchaseItem = LicenseManager.getCurrentDiscountProduct(this);
        // The price query starts only after purchaseItem is set, so the listener's key check
        // compares against this product.
        loadProductPrice();

        PurchaseProPagerAdapter adapter = new PurchaseProPagerAdapter(this);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new PurchaseProPageChangeListener(this));
        // A limit equal to screens.length keeps every page instantiated, so each prebuilt view
        // stays in the pager while swiping.
        pager.setOffscreenPageLimit(screens.length);

        setArrowsForPosition(0);

        // Change ViewPager's animation speed
        try {
            Class<?> viewpager = ViewPager.class;
            // Replaces the ViewPager's private "mScroller" field by reflection with a
            // PurchaseProScroller; if the field is missing or cannot be set, the empty catches
            // keep the default scroller and speed.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            Scroller newScroller = new PurchaseProScroller(this, pager.getContext());
            scroller.set(pager, newScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * The left arrow is hidden on the first page, the right arrow on the last, and both show in
     * between; with five screens, position 4 hides the right arrow, and any position at or below 0
     * counts as the first page.
     */
    final void setArrowsForPosition(int position) {
        if (position <= 0) {
            setArrowVisible(arrowLeft, false);
            setArrowVisible(arrowRight, true);
        } else if (position >= screens.length - 1) {
            setArrowVisible(arrowLeft, true);
            setArrowVisible(arrowRight, false);
        } else {
            setArrowVisible(arrowLeft, true);
            setArrowVisible(arrowRight, true);
        }
    }

    /**
     * Called by the animator with the remaining milliseconds and once from onCreate. Example:
     * 3,723,000 ms gives hours 1, minutes 62 mod 60 = 2 and seconds 3,723 mod 60 = 3, shown as
     * 01:02:03.
     */
    public void setTimer(int millis) {
        if (millis > 0) {
            String time = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
            countdownText.setText(time);
        } else {
            // At zero the discount has run out: the default product replaces the discounted one,
            // its price is requested again and the timer row gives way to the spacer.
            purchaseItem = LicenseManager.getDefaultProduct();
            loadProductPrice();

            showTimer(false);
        }
    }

    private void showTimer(boolean show) {
        // The timer layout and its spacer are always set to opposite states, so exactly one of
        // them is visible.
        if (show) {
            timerLayout.setVisibility(View.VISIBLE);
            timerSpacer.setVisibility(View.GONE);
        } else {
            timerLayout.setVisibility(View.GONE);
            timerSpacer.setVisibility(View.VISIBLE);
        }
    }

    public void showAdButtonClick(View v) {
        // show returns false when no ad is ready. While no load has failed yet, the click does
        // nothing and loading continues; after a failure it falls back to the wait screen.
        if (!interstitialAd.show()) {
            if (failedAdLoads > 0) {
                showWaitScreen();
            }
        }
    }

    public void purchaseButtonClick(View v) {
        // The callback closes this activity on success and shows an error toast on failure.
        BillingManager.purchase(this, purchaseItem, new PurchaseProResultCallback(this));
    }

    public void moveScreenToLeft(View v) {
        // Moves one page with a smooth scroll, which PurchaseProScroller stretches to 700 ms when
        // the reflection swap worked.
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    public void moveScreenToRight(View v) {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void closeActivity(View v) {
        // Closing through this handler reports RESULT_CANCELED and logs a "canceled" event.
        cancelPurchase();
    }

    /**
     * The arrow's alpha is animated instead of its visibility, so a hidden arrow fades out but
     * keeps its place in the layout.
     */
    private void setArrowVisible(ImageView arrow, boolean visible) {
        if (visible) {
            arrow.animate().alpha(1f).start();
        } else {
            arrow.animate().alpha(0f).start();
        }
    }

    private void loadProductPrice() {
        // The answer arrives in PurchaseProProductInfoListener, which only updates the button if
        // the SKU matches purchaseItem at that moment.
        BillingManager.queryDetails(new PurchaseProProductInfoListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Exceptions from the Chartboost lifecycle calls are caught and dropped, so they
            // cannot stop this lifecycle method.
            Chartboost.onResume(this);
        } catch (Exception e) {
        }

        BillingManager.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            Chartboost.onStart(this);
        } catch (Exception e) {
        }

        AnalyticsTracker.trackScreen(this, "purchaseScreen");
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            Chartboost.onStop(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed only when an ad is loaded and Chartboost reports it handled the press;
        // because of the short-circuit &&, Chartboost is not asked otherwise.
        if (interstitialAd != null && interstitialAd.isReady() &&
                Chartboost.onBackPressed()) {
            // Do nothing
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroyed without finish (a rotation): the ad and its listener go with this activity.
        if (!isFinishing() && interstitialAd != null) {
            // The listener is cleared before destroy so no ad callback reaches this activity
            // afterwards.
            interstitialAd.setInterstitialAdListener(null);
            interstitialAd.destroy();
        }

        try {
            Chartboost.onDestroy(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            Chartboost.onPause(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!BillingManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void finishWithPurchase() {
        // RESULT_OK with no data marks a purchase, while finishWithAdWatched adds the
        // "exportAdWatched" extra, so callers tell the two apart by that extra.
        setResult(RESULT_OK);
        finish();
    }

    public void cancelPurchase() {
        setResult(RESULT_CANCELED);

        AnalyticsTracker.trackEvent(this, "purchaseScreen", "canceled");

        finish();
    }

    public void finishWithAdWatched() {
        Intent result = new Intent();
        result.putExtra("exportAdWatched", true);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void finish() {
        // Every finishing path passes through here, so the ad is torn down on finish; onDestroy
        // only covers destruction without finishing.
        if (interstitialAd != null) {
            interstitialAd.setInterstitialAdListener(null);
            interstitialAd.destroy();
        }

        super.finish();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Once the ad is loaded, the spinner goes away and the button text invites the user to
        // watch the video.
        adProgress.setVisibility(View.GONE);
        watchAdText.setText(R.string.watchVideoAd);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorcode) {
        // Without ad user can not continue, but still display a wait screen instead
        adProgress.setVisibility(View.GONE);
        watchAdText.setText(R.string.watchAd);

        // Each failure is counted, and loading is retried while the count stays under 10, so at
        // most 10 loads are tried in all. A single failure is enough for showAdButtonClick to open
        // the wait screen.
        failedAdLoads++;

        if (failedAdLoads < 10) {
            interstitialAd.load();
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Dismissing a shown ad counts as watched and ends the activity with the exportAdWatched
        // result.
        AnalyticsTracker.trackEvent(this, "freeExport", "adShown");

        finishWithAdWatched();
    }

    private void showWaitScreen() {
        AnalyticsTracker.trackEvent(this, "freeExport", "waitingScreenShown");

        // WaitActivity is started without asking for a result.
        Intent intent = new Intent(this, WaitActivity.class);
        startActivity(intent);

        // This activity will finish and force another export
        finishWithAdWatched();
    }
}
