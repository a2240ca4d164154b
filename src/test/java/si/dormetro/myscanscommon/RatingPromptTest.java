/*
 * Checks the rating prompt scheduled by the MyScansFree launcher. twoDocuments adds two file
 * entries to the first folder before each test. launch builds the launcher, runs 3 seconds of
 * main-looper time for the prompt's delay and returns the latest dialog only if it holds the
 * rating bar. Launch counts add up over launch calls and RatingPrompt.incrementLaunchCount, so two
 * increments make the next launch the third. A rating of 2 or 3 leads to a feedback offer whose
 * positive button sends mail, and 4 opens the store page.
 */
package si.dormetro.myscanscommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.LabelColor;
import si.dormetro.myscanscommon.tracking.RatingPrompt;
import si.dormetro.myscansfree.MyScansFree;

/** The rating prompt as the launcher MyScansFree schedules it: third launch, two documents, once. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    /**
     * This holds the launcher from the latest launch call; started-activity checks read from it.
     */
    private MyScansFree activity;

    @Before
    public void twoDocuments() throws Exception {
        FileSystem fs = FileSystem.getInstance(RuntimeEnvironment.getApplication());
        // The first folder's position serves as the folder argument for both entries.
        int folder = fs.getFolders().get(0).getPosition();
        fs.addFileEntry("A", LabelColor.values()[0], "a.pdf", new Date(), "", "", 0, folder);
        fs.addFileEntry("B", LabelColor.values()[0], "b.pdf", new Date(), "", "", 0, folder);
    }

    @After
    public void tearDown() {
        FileSystem.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    /** Starts the launcher, waits out the prompt's delay and returns the rating dialog, if shown. */
    private AlertDialog launch() {
        // Clearing old dialogs makes the latest dialog one raised by this launch.
        ShadowAlertDialog.reset();
        activity = Robolectric.buildActivity(MyScansFree.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Other alert dialogs may appear at launch; only one holding the rating bar counts as the
        // prompt.
        return dialog != null && dialog.findViewById(R.id.appbook_ratingBar) != null ? dialog : null;
    }

    private void rateAndSend(AlertDialog dialog, float stars) {
        ((RatingBar) dialog.findViewById(R.id.appbook_ratingBar)).setRating(stars);
        // The send button must be visible once stars are set.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Clearing earlier starts leaves the next started activity to the click.
        shadowOf(activity).clearNextStartedActivities();
        clickPositive(dialog);
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thirdLaunchPromptsOnceAndLowRatingOffersFeedbackMail() {
        // The first and second launches show no prompt; the third does.
        assertNull(launch());
        assertNull(launch());
        AlertDialog dialog = launch();
        assertNotNull(dialog);
        rateAndSend(dialog, 3);

        // The latest dialog is now the feedback offer, and its positive button sends the mail
        // intent.
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());

        // once: a third launch after the prompt asks no more
        RatingPrompt.incrementLaunchCount(activity);
        RatingPrompt.incrementLaunchCount(activity);
        assertNull(launch());
    }

    @Test
    public void feedbackMailWithoutMailAppLeavesAppRunning() {
        Context context = RuntimeEnvironment.getApplication();
        // Two increments plus this launch make it the third, so launch returns the prompt.
        RatingPrompt.incrementLaunchCount(context);
        RatingPrompt.incrementLaunchCount(context);
        rateAndSend(launch(), 2);
        // With this, only intents that an installed activity can handle are started; the mail
        // intent has none.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no installed app takes the mail
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void highRatingOpensStorePage() {
        Context context = RuntimeEnvironment.getApplication();
        RatingPrompt.incrementLaunchCount(context);
        RatingPrompt.incrementLaunchCount(context);
        rateAndSend(launch(), 4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent names this app's own package.
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
    }
}
