/*
 * Opens MyScansActivityFree on a PDF made by DocumentManagerTest.makePdf and checks the free
 * build's purchase gates. open mounts external storage, registers MyScansWorkerService for
 * binding, builds the editor from a view intent and runs 500 ms of looper time. Each gate is seen
 * as the next activity started for a result: PurchaseProVersionActivity with a "firstScreen"
 * ordinal. Calling PaidStore.own before open makes a product owned. close resets the paid flag,
 * destroys the editor, idles, then closes the DocumentManager singleton so the next test starts
 * empty.
 */
package si.dormetro.myscansfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.DocumentManagerTest;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.services.MyScansWorkerService;
import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.activities.PurchaseScreen;

/** The free editor's gates: annotate and export without watermark. */
@RunWith(RobolectricTestRunner.class)
public class FreeEditorTest {
    /**
     * The rule holds the PDF and the cropped image and deletes them after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The controller is kept so close can run the editor down to destroy.
     */
    ActivityController<MyScansActivityFree> editor;
    MyScansActivityFree a;

    @After
    public void close() {
        PaidStore.reset();
        editor.pause().stop().destroy();
        // Idling here runs work queued by destroy before the shared DocumentManager is closed.
        shadowOf(Looper.getMainLooper()).idle();
        DocumentManager.getInstance().close();
    }

    private void open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyScansWorkerService worker = Robolectric.setupService(MyScansWorkerService.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MyScansWorkerService.class);
        // Robolectric binds only services registered for the intent, so the editor can reach the
        // worker.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(RuntimeEnvironment.getApplication(), MyScansWorkerService.class), worker.onBind(bind));
        Uri pdf = Uri.fromFile(DocumentManagerTest.makePdf(tmp.getRoot(), new float[]{200, 300}));
        editor = Robolectric.buildActivity(MyScansActivityFree.class,
                new Intent(Intent.ACTION_VIEW, pdf).putExtra("getDocumentName", "Scan")).setup();
        a = editor.get();
        // Half a second of looper time lets the editor's queued loading work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private IntentForResult purchaseScreen(PurchaseScreen page) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PurchaseProVersionActivity.class.getName(), started.intent.getComponent().getClassName());
        // The default of -1 fails the check when the extra is missing.
        assertEquals(page.ordinal(), started.intent.getIntExtra("firstScreen", -1));
        return started;
    }

    // Past the trial, Annotate leads to the purchase screen; an export waits for it and runs
    // after a watched ad, not after a cancel.
    @Test
    public void annotateAndExportAskForPurchase() throws Exception {
        open();
        a.startAnnotation(); // what the Annotate tool runs (MainFragmentCallbacks.onAnnotate)
        purchaseScreen(PurchaseScreen.ANNOTATE);
        // A new intent for the same component matches the pending request, so the Annotate gate is
        // answered with a cancel.
        shadowOf(a).receiveResult(new Intent(a, PurchaseProVersionActivity.class), Activity.RESULT_CANCELED, null);

        boolean[] exported = new boolean[1];
        // A one-element array lets the lambda record that the export ran.
        a.requestWatermarkRemoval(() -> exported[0] = true);
        IntentForResult started = purchaseScreen(PurchaseScreen.EXPORT);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // A cancelled purchase screen drops the waiting export.
        assertFalse(exported[0]);
        a.requestWatermarkRemoval(() -> exported[0] = true);
        started = purchaseScreen(PurchaseScreen.EXPORT);
        // OK with "exportAdWatched" set runs the export that was waiting.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("exportAdWatched", true));
        assertTrue(exported[0]);
    }

    // A page with no filter, annotated and then cropped again, shows the new crop.
    @Test
    public void recropOfAnnotatedPageShowsTheCrop() throws Exception {
        PaidStore.own(RuntimeEnvironment.getApplication()); // annotating needs an owned product
        open();
        // This is the first page of the singleton's document.
        ScanPage page = DocumentManager.getInstance().pages.get(0);
        page.saveEdited(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)); // what annotating's Done stores
        a.cropCurrentPage(); // the Crop tool
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        String cropped = new File(tmp.getRoot(), "cropped.jpg").getAbsolutePath();
        // An 80-row by 120-column solid image is written where the crop result will be read.
        Imgcodecs.imwrite(cropped, new Mat(80, 120, CvType.CV_8UC3, new Scalar(30, 120, 220)));
        // The points 0,0 to 1,1 are fractions covering the whole frame, with no rotation.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("imgePath", cropped)
                .putExtra("imgeRotation", 0).putExtra("imgePoints", new float[]{0, 0, 1, 0, 1, 1, 0, 1}));
        // The new image path may arrive through background work, so the loop alternates looper
        // time with real sleeps, up to 100 rounds.
        for (int i = 0; i < 100 && !cropped.equals(page.getImagePath()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(cropped, page.getImagePath());
    }

    // Once a product is owned the gates are open and nothing asks for a purchase.
    @Test
    public void ownedProductOpensGates() throws Exception {
        PaidStore.own(RuntimeEnvironment.getApplication());
        open();
        a.startAnnotation(); // what the Annotate tool runs (MainFragmentCallbacks.onAnnotate)
        boolean[] exported = new boolean[1];
        a.requestWatermarkRemoval(() -> exported[0] = true);
        // With a product owned, the export runs at once, inside the call.
        assertTrue(exported[0]);
        // Neither gate started any activity.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
