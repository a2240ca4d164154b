package si.dormetro.myscansfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.myscanscommon.tracking.AppUtils;
import si.dormetro.myscanscommon.tracking.UserPrefs;
import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.activities.PurchaseScreen;
import si.dormetro.myscansfree.activities.WaitActivity;
import si.dormetro.myscansfree.billing.util.BillingHelper;

/** The free build's gates, ads and reminder in the file manager (MyScansFree). */
@RunWith(RobolectricTestRunner.class)
public class FreeGatesTest {
    private ActivityController<MyScansFree> controller;
    private MyScansFree activity;

    @After
    public void tearDown() {
        BillingHelper.setPaidForTests(false);
        System.clearProperty(AppUtils.STATS_SERVER_SETTING);
        controller.pause().stop().destroy();
        FileSystem.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MyScansFree.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started for a result must be the purchase screen on the given page. */
    private IntentForResult purchaseScreen(PurchaseScreen page) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchaseProVersionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(page.ordinal(), started.intent.getIntExtra("firstScreen", -1));
        assertEquals(10, started.requestCode);
        return started;
    }

    private void addFolder() {
        activity.findViewById(ViewIds.topbar_add).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(ViewIds.add_folder_button).performClick();
        idle();
    }

    private void addDocument() {
        activity.findViewById(ViewIds.topbar_add).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(ViewIds.add_document_button).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("resultPdfPath", started.intent.getData().getPath()).putExtra("resultDocumentName", "Doc"));
        idle();
    }

    // On a start with a document the banner is set up and slides away when no ad comes; when the
    // start-up overlay has faded, the upgrade reminder opens the purchase screen; owned, the ads go.
    @Test
    public void bannerAndReminderUntilProductOwned() {
        launch();
        addDocument();
        controller.pause().stop().destroy();
        launch();
        assertNotNull(activity.bannerAd);
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.contentView.getVisibility());
        assertEquals(-44 * activity.getResources().getDisplayMetrics().density, activity.bannerLayout.getY(), 1);
        purchaseScreen(PurchaseScreen.UNLOCK_PRO);
        PaidStore.own(activity);
        controller.pause().resume();
        assertNull(activity.bannerAd);
        assertTrue(activity.canCreateFolder());
    }

    // With a licence the start-up overlay goes at once, and no ads or reminder follow.
    @Test
    public void ownedStartSkipsOverlayAdsAndReminder() {
        PaidStore.own(RuntimeEnvironment.getApplication());
        launch();
        addDocument();
        assertEquals(View.GONE, activity.contentView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(activity.bannerAd);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    // At start the app pings the licence server; the setting points it at a stand-in on this
    // machine, which refuses as a licence server must: no trial is stored and the gates stay shut.
    @Test
    public void licencePingAtStartIsRefused() throws Exception {
        AtomicInteger pings = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ab_q.php", ex -> {
            pings.incrementAndGet();
            ex.sendResponseHeaders(403, -1);
            ex.close();
        });
        server.start();
        try {
            System.setProperty(AppUtils.STATS_SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
            launch();
            for (int i = 0; i < 50 && pings.get() == 0; i++) {
                Thread.sleep(100);
                idle();
            }
            Thread.sleep(200);
            idle();
        } finally {
            server.stop(0);
        }
        assertEquals(1, pings.get());
        assertFalse(UserPrefs.getPrefs(activity).contains("trds"));
        assertFalse(activity.canLockFolder());
    }

    // Past the free limit of two folders a new folder asks for the upgrade (the reminder).
    @Test
    public void newFolderPastFreeLimitAsksForUpgrade() {
        launch();
        addFolder();
        assertEquals(2, FileSystem.getInstance().getFolders().size());
        assertFalse(activity.canCreateFolder());
        idle();
        purchaseScreen(PurchaseScreen.UNLOCK_PRO);
        assertEquals(2, FileSystem.getInstance().getFolders().size());
    }

    // Folder lock: shut for an unpaid user; the paid store (test hook) restores the licence.
    @Test
    public void folderLockOpensOnceProductOwned() {
        launch();
        assertFalse(activity.canLockFolder());
        purchaseScreen(PurchaseScreen.FOLDER_LOCK);
        BillingHelper.setPaidForTests(true);
        controller.pause().stop().start().resume();
        idle();
        assertTrue(activity.canLockFolder());
        assertTrue(activity.canCreateFolder());
    }

    // An export waits for the purchase screen; a failed ad, the wait screen, then the export runs.
    @Test
    public void exportRunsAfterFailedAdAndWaitScreen() throws Exception {
        launch();
        AtomicBoolean exported = new AtomicBoolean();
        activity.runTask(() -> exported.set(true));
        IntentForResult started = purchaseScreen(PurchaseScreen.EXPORT);
        PurchaseProVersionActivity screen = Robolectric.buildActivity(PurchaseProVersionActivity.class, started.intent).setup().get();
        idle();
        screen.findViewById(R.id.linearLayoutWatchAdForExport).performClick();
        assertEquals(WaitActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(exported.get());
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        for (int i = 0; i < 50 && !exported.get(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(exported.get());
    }
}
