/*
 * Drives the free build's purchase screens directly: PurchaseProVersionActivity with a
 * "firstScreen" ordinal, PurchaseUpgradeActivity and its product rows, FMAlertDialogFree's yes/no,
 * and WaitActivity. BillingHelper.setPaidForTests decides whether a purchase succeeds, and
 * outcomes are read back through LicenseManager. Every start idles the main looper so billing
 * callbacks land before the assertions. tearDown clears the paid flag and unpauses the
 * Choreographer, since both are static and would carry into the next test.
 */
package si.dormetro.myscansfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.myscans.camera.CameraOptionsTest;
import si.dormetro.myscanscommon.tracking.UserPrefs;
import si.dormetro.myscansfree.activities.FMAlertDialogFree;
import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.activities.PurchaseScreen;
import si.dormetro.myscansfree.activities.PurchaseUpgradeActivity;
import si.dormetro.myscansfree.activities.WaitActivity;
import si.dormetro.myscansfree.billing.util.BillingHelper;
import si.dormetro.myscansfree.views.PurchaseScreenView;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BillingHelper.setPaidForTests(false);
        // This runs even when the discount test fails while the Choreographer is paused.
        ShadowChoreographer.setPaused(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start and resume before the looper is idled.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private PurchaseProVersionActivity purchaseScreen(PurchaseScreen first) {
        return start(PurchaseProVersionActivity.class,
                new Intent(app, PurchaseProVersionActivity.class).putExtra("firstScreen", first.ordinal()));
    }

    // Unpaid past the trial, the screen shows the requested page second; Buy ends unpaid.
    @Test
    public void buyOnPurchaseScreenEndsUnpaidAndGateStaysShut() {
        PurchaseProVersionActivity a = purchaseScreen(PurchaseScreen.ANNOTATE);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The pager holds five pages.
        assertEquals(5, pager.getAdapter().getCount());
        // The requested page sits second, as child 1.
        assertEquals(PurchaseScreen.ANNOTATE, ((PurchaseScreenView) pager.getChildAt(1)).getScreen());
        // Without a discount the timer is hidden, and the watch-ad option belongs to the EXPORT
        // page only.
        assertEquals(View.GONE, a.findViewById(R.id.linearLayoutTimerLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linearLayoutWatchAdForExport).getVisibility());
        // The right arrow moves to item 1, and the left arrow turns fully opaque once there is a
        // page to go back to.
        a.findViewById(R.id.imageViewArrowRight).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1f, a.findViewById(R.id.imageViewArrowLeft).getAlpha(), 0.01f);

        // Unpaid, Buy shows "Error" and leaves the screen open.
        a.findViewById(R.id.purchaseButton).performClick();
        idle();
        assertFalse(a.isFinishing());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // A failed purchase neither starts the trial nor marks it over.
        assertFalse(LicenseManager.isStartTrialValid(a));
        assertFalse(LicenseManager.isTrialOver(a));

        a.findViewById(R.id.close_purchase_screen).performClick();
        // Closing returns RESULT_CANCELED to the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    // The store answers paid (test hook); the purchase unlocks and the screen returns OK.
    @Test
    public void paidPurchaseUnlocksProduct() {
        PurchaseProVersionActivity a = purchaseScreen(PurchaseScreen.UNLOCK_PRO);
        assertFalse(LicenseManager.isLifetimeUnlocked(a));
        // The paid answer is switched on after the screen opens and is seen by the click.
        BillingHelper.setPaidForTests(true);
        a.findViewById(R.id.purchaseButton).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A paid purchase sets the start-trial and promo-three flags and marks the trial over.
        assertTrue(LicenseManager.isStartTrialValid(a) && LicenseManager.isPromoThreeValid(a));
        assertTrue(LicenseManager.isTrialOver(a));
    }

    // Billing setup restores an owned product.
    @Test
    public void setupRestoresOwnedProduct() {
        BillingHelper.setPaidForTests(true);
        // Idling lets setup restore the owned product; the release that follows leaves the unlock
        // in place.
        BillingManager.init(app);
        idle();
        BillingManager.release(app);
        assertTrue(LicenseManager.isLifetimeUnlocked(app));
    }

    // The ad fails to load, the user waits instead and the caller gets "exportAdWatched".
    @Test
    public void failedAdLeadsToWaitScreen() {
        PurchaseProVersionActivity a = purchaseScreen(PurchaseScreen.EXPORT);
        // The EXPORT page offers the ad, labelled with the watchAd string.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayoutWatchAdForExport).getVisibility());
        assertEquals(a.getString(R.string.watchAd),
                ((TextView) a.findViewById(R.id.textViewWatchAdButtonText)).getText().toString());
        // No ad loads here, so the click goes to WaitActivity, and the result is already RESULT_OK
        // with "exportAdWatched" before the wait.
        a.findViewById(R.id.linearLayoutWatchAdForExport).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WaitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("exportAdWatched", false));

        // Robolectric runs the 10 s countdown animation through when the looper idles.
        WaitActivity wait = start(WaitActivity.class, next);
        // The wait screen finishes with OK once its countdown has run.
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
    }

    // Discount: the discounted product and its countdown while it runs, the default product after.
    @Test
    public void discountCountsDownThenFallsBackToDefaultProduct() {
        // Pausing frames keeps the countdown at its start while it is read.
        ShadowChoreographer.setPaused(true);
        // "dscprd" stores the discounted product's ordinal and "dscend" an end time 90 s ahead.
        UserPrefs.getPrefs(app).edit().putInt("dscprd", ProductType.UNLOCK_ALL_DIS_1.ordinal())
                .putLong("dscend", System.currentTimeMillis() + 90_000L).commit();
        PurchaseProVersionActivity a = purchaseScreen(PurchaseScreen.UNLOCK_PRO);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayoutTimerLayout).getVisibility());
        // 90 000 ms is 1 min 30 s, so the display starts "00:01:".
        assertTrue(((TextView) a.findViewById(R.id.textViewCountdown)).getText().toString().startsWith("00:01:"));
        assertEquals(ProductType.UNLOCK_ALL_DIS_1, LicenseManager.getCurrentDiscountProduct(a));
        ShadowChoreographer.setPaused(false);
        // 91 s of looper time passes the end, and the timer row hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.GONE, a.findViewById(R.id.linearLayoutTimerLayout).getVisibility());
        // With the end time in the past, refreshDiscount reports -1 remaining and falls back to
        // UNLOCK_ALL.
        UserPrefs.getPrefs(app).edit().putLong("dscend", System.currentTimeMillis() - 1).commit();
        LicenseManager.refreshDiscount(app);
        assertEquals(-1, LicenseManager.getDiscountRemainingMillis(app));
        assertEquals(ProductType.UNLOCK_ALL, LicenseManager.getCurrentDiscountProduct(app));
    }

    // The upgrade dialog lists four products; a buy ends unpaid and closes it.
    @Test
    public void upgradeDialogAndAlertDialogCloseAfterUnpaidPurchase() {
        PurchaseUpgradeActivity u = start(PurchaseUpgradeActivity.class, new Intent(app, PurchaseUpgradeActivity.class));
        LinearLayout list = u.findViewById(R.id.purchase_items_list);
        // There are four rows; buying from row 2 unpaid still closes the dialog, with no promo-two
        // licence.
        assertEquals(4, list.getChildCount());
        list.getChildAt(2).findViewById(R.id.buy_item_button).performClick();
        idle();
        assertTrue(u.isFinishing());
        assertFalse(LicenseManager.isPromoTwoValid(u));

        // The dialog takes its text from "headerText" and its product from the "purchaseType"
        // ordinal.
        FMAlertDialogFree d = start(FMAlertDialogFree.class, new Intent(app, FMAlertDialogFree.class)
                .putExtra("headerText", "Buy?").putExtra("purchaseType", ProductType.ANNOTATIONS.ordinal()));
        assertEquals("Buy?", ((TextView) d.findViewById(R.id.fm_alert_dialog_text)).getText().toString());
        ((Button) d.findViewById(R.id.fm_dialog_no)).performClick();
        // No finishes the dialog with RESULT_CANCELED.
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
    }

    /** The launcher, started and left as a new user would, then the given old purchase screen over it. */
    private <T extends Activity> T overLauncher(boolean launcherStopped, Class<T> type, Intent intent) {
        ActivityController<MyScansFree> launcher = Robolectric.buildActivity(MyScansFree.class).setup();
        idle();
        // launcherStopped sets whether the launcher stops before or after the screen starts. It is
        // destroyed and FileSystem reset in both cases.
        if (launcherStopped) launcher.pause().stop();
        T screen = start(type, intent);
        if (!launcherStopped) launcher.pause().stop();
        // Destroying the launcher releases billing, so the screen must set it up again to buy.
        launcher.destroy();
        FileSystem.getInstance(app).reset();
        return screen;
    }

    // The old purchase screens set billing up again after the launcher released it: unpaid fails, paid owns.
    @Test
    public void oldPurchaseScreensBuyAfterLauncherReleasedBilling() {
        PurchaseUpgradeActivity u = overLauncher(true, PurchaseUpgradeActivity.class, new Intent(app, PurchaseUpgradeActivity.class));
        // Tapping row 1 while unpaid closes the dialog with nothing owned.
        CameraOptionsTest.tapOnScreen(((LinearLayout) u.findViewById(R.id.purchase_items_list)).getChildAt(1));
        assertTrue(u.isFinishing());
        assertFalse(LicenseManager.isLifetimeUnlocked(app));

        FMAlertDialogFree d = overLauncher(true, FMAlertDialogFree.class, new Intent(app, FMAlertDialogFree.class)
                .putExtra("headerText", "Buy?").putExtra("purchaseType", ProductType.ANNOTATIONS.ordinal()));
        // Paid is switched on after the dialog opens and before Yes is tapped.
        BillingHelper.setPaidForTests(true);
        CameraOptionsTest.tapOnScreen(d.findViewById(R.id.fm_dialog_yes));
        assertTrue(d.isFinishing());
        assertTrue(LicenseManager.isLifetimeUnlocked(app));
    }

    // A product without a store price keeps its row; the unpaid store owns none.
    @Test
    public void upgradeRowsStayWithoutStorePrices() {
        // Here the launcher stops only after the upgrade screen has started.
        PurchaseUpgradeActivity u = overLauncher(false, PurchaseUpgradeActivity.class, new Intent(app, PurchaseUpgradeActivity.class));
        LinearLayout list = u.findViewById(R.id.purchase_items_list);
        for (int i = 0; i < 4; i++) assertEquals(View.VISIBLE, list.getChildAt(i).getVisibility());
    }
}
