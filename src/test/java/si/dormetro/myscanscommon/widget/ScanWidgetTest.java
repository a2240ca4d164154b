/*
 * Follows a tap on the home-screen widget to a finished scan. The start-scanner view launches
 * MyScansFree with action "scnDrct". The launcher then starts MyScansActivityFree for a result
 * with "newDocumentTakePhoto" and request code 33. The editor, once its worker service can bind,
 * starts the camera activity. Returning RESULT_OK with the document's path then finishes the
 * launcher.
 */
package si.dormetro.myscanscommon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.myscans.camera.LiveEdgeDetectionActivity;
import si.dormetro.myscans.services.MyScansWorkerService;
import si.dormetro.myscanscommon.LayoutIds;
import si.dormetro.myscanscommon.ViewIds;
import si.dormetro.myscansfree.MyScansActivityFree;
import si.dormetro.myscansfree.MyScansFree;

@RunWith(RobolectricTestRunner.class)
public class ScanWidgetTest {

    @After
    public void tearDown() {
        FileSystem.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void widgetTapScansNewDocumentAndFinishesOnResult() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget inflates the given layout for the provider and returns the widget id.
        int widget = shadowOf(manager).createWidget(ScanWidgetProvider.class, LayoutIds.scan_widget_layout);
        shadowOf(manager).getViewFor(widget).findViewById(ViewIds.imageViewStartScanner).performClick();
        // The widget's click starts its activity from the application, so the application's shadow
        // records it.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("scnDrct", launch.getAction());
        assertEquals(MyScansFree.class.getName(), launch.getComponent().getClassName());

        MyScansFree activity = Robolectric.buildActivity(MyScansFree.class, launch).setup().get();
        // Idling runs any work the launcher queued on the main looper before the start for result
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyScansActivityFree.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("newDocumentTakePhoto", started.intent.getAction());
        assertEquals(33, started.requestCode);
        // the editor opened for the new document (its worker service bound) goes straight to the camera
        Intent bind = new Intent(app, MyScansWorkerService.class);
        // Robolectric binds only services registered for the intent, so the binder comes from a
        // real service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.setupService(MyScansWorkerService.class).onBind(bind));
        // The editor is built from the very intent the launcher sent.
        MyScansActivityFree editor = Robolectric.buildActivity(MyScansActivityFree.class, started.intent).setup().get();
        assertEquals(LiveEdgeDetectionActivity.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The result carries the new document's path from the intent data and the name "Scan".
        Intent result = new Intent().putExtra("resultPdfPath", started.intent.getData().getPath())
                .putExtra("resultDocumentName", "Scan");
        // receiveResult answers the pending request started with this intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertTrue(activity.isFinishing());
    }
}
