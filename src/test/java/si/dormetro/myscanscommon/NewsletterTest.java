/*
 * Launches MyScansFree and runs NewsletterRunnable to capture the intent it starts.
 * NewsletterActivity is then built from that intent. join types an address and clicks the join
 * button. Outcomes are read from UserPrefs.getNewsletterTime, which these tests expect to be null
 * before any choice, the address after joining and an empty string after skipping.
 */
package si.dormetro.myscanscommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.myscanscommon.activities.NewsletterActivity;
import si.dormetro.myscanscommon.tracking.UserPrefs;
import si.dormetro.myscansfree.MyScansFree;

/** The newsletter screen as NewsletterRunnable starts it from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterTest {

    @After
    public void tearDown() {
        // FileSystem is a singleton, so the launcher's state would otherwise carry into the next
        // test.
        FileSystem.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    private NewsletterActivity start() {
        MyScansFree host = Robolectric.buildActivity(MyScansFree.class).setup().get();
        // Starts made during the launcher's setup are dropped, so the next started activity is the
        // one from the runnable.
        shadowOf(host).clearNextStartedActivities();
        new NewsletterRunnable(host).run();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsletterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsletterActivity.class, intent).setup().get();
    }

    private void join(Activity activity, String email) {
        ((EditText) activity.findViewById(ViewIds.editTextNewsletter)).setText(email);
        activity.findViewById(ViewIds.button2).performClick();
    }

    @Test
    public void refusesEmptyAndMalformedAddressAndJoinsWithGoodOne() {
        NewsletterActivity activity = start();
        // Each address lacks either any text, a part after the @, an @ at all, or a dot in the
        // domain, and none may close the screen.
        for (String bad : new String[] { "", "me@", "me.example.com", "me@example" }) {
            join(activity, bad);
            assertFalse(bad, activity.isFinishing());
        }
        // Only the latest toast is checked, the one raised for the last refusal.
        assertEquals(activity.getString(AppStringIds.mailIsNotValid), ShadowToast.getTextOfLatestToast());
        assertNull(UserPrefs.getNewsletterTime(activity));

        join(activity, "me@example.com");
        assertTrue(activity.isFinishing());
        // The stored value is the joined address itself.
        assertEquals("me@example.com", UserPrefs.getNewsletterTime(activity));
    }

    @Test
    public void skipRecordsEmptyAddress() {
        NewsletterActivity activity = start();
        // The other button skips, which stores an empty string, unlike the null of a user never
        // asked.
        activity.findViewById(ViewIds.button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", UserPrefs.getNewsletterTime(activity));
    }
}
