package si.dormetro.myscansfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.DocumentManagerTest;
import si.dormetro.myscans.services.MyScansWorkerService;
import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.activities.PurchaseScreen;

/** The free editor's gates: annotate and export without watermark. */
@RunWith(RobolectricTestRunner.class)
public class FreeEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ActivityController<MyScansActivityFree> editor;
    MyScansActivityFree a;

    @After
    public void close() {
        PaidStore.reset();
        editor.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        DocumentManager.getInstance().close();
    }

    private void open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyScansWorkerService worker = Robolectric.setupService(MyScansWorkerService.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MyScansWorkerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(RuntimeEnvironment.getApplication(), MyScansWorkerService.class), worker.onBind(bind));
        Uri pdf = Uri.fromFile(DocumentManagerTest.makePdf(tmp.getRoot(), new float[]{200, 300}));
        editor = Robolectric.buildActivity(MyScansActivityFree.class,
                new Intent(Intent.ACTION_VIEW, pdf).putExtra("getDocumentName", "Scan")).setup();
        a = editor.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private IntentForResult purchaseScreen(PurchaseScreen page) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PurchaseProVersionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(page.ordinal(), started.intent.getIntExtra("firstScreen", -1));
        return started;
    }

    // P5: past the trial, Annotate leads to the purchase screen; an export waits for it and runs
    // after a watched ad, not after a cancel.
    @Test
    public void annotateAndExportAskForPurchase() throws Exception {
        open();
        a.startAnnotation(); // what the Annotate tool runs (MainFragmentCallbacks.onEdit)
        purchaseScreen(PurchaseScreen.ANNOTATE);
        shadowOf(a).receiveResult(new Intent(a, PurchaseProVersionActivity.class), Activity.RESULT_CANCELED, null);

        boolean[] exported = new boolean[1];
        a.requestWatermarkRemoval(() -> exported[0] = true);
        IntentForResult started = purchaseScreen(PurchaseScreen.EXPORT);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(exported[0]);
        a.requestWatermarkRemoval(() -> exported[0] = true);
        started = purchaseScreen(PurchaseScreen.EXPORT);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("exportAdWatched", true));
        assertTrue(exported[0]);
    }

    // P4/P5: once a product is owned the gates are open and nothing asks for a purchase.
    @Test
    public void ownedProductOpensGates() throws Exception {
        PaidStore.own(RuntimeEnvironment.getApplication());
        open();
        a.startAnnotation(); // what the Annotate tool runs (MainFragmentCallbacks.onEdit)
        boolean[] exported = new boolean[1];
        a.requestWatermarkRemoval(() -> exported[0] = true);
        assertTrue(exported[0]);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
