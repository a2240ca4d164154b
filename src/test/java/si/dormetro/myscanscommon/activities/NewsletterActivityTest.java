package si.dormetro.myscanscommon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import si.dormetro.myscanscommon.AppStringIds;
import si.dormetro.myscanscommon.ViewIds;
import si.dormetro.myscanscommon.tracking.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class NewsletterActivityTest {

    private NewsletterActivity start() {
        Intent intent = new Intent().putExtra("storeType", "0");
        return Robolectric.buildActivity(NewsletterActivity.class, intent).setup().get();
    }

    private void join(Activity activity, String email) {
        ((EditText) activity.findViewById(ViewIds.editTextNewsletter)).setText(email);
        activity.findViewById(ViewIds.button2).performClick();
    }

    @Test
    public void refusesEmptyAndMalformedAddressAndJoinsWithGoodOne() {
        NewsletterActivity activity = start();
        for (String bad : new String[] { "", "me@", "me.example.com", "me@example" }) {
            join(activity, bad);
            assertFalse(bad, activity.isFinishing());
        }
        assertEquals(activity.getString(AppStringIds.mailIsNotValid), ShadowToast.getTextOfLatestToast());
        assertNull(UserPrefs.getNewsletterTime(activity));

        join(activity, "me@example.com");
        assertTrue(activity.isFinishing());
        assertEquals("me@example.com", UserPrefs.getNewsletterTime(activity));
    }

    @Test
    public void skipRecordsEmptyAddress() {
        NewsletterActivity activity = start();
        activity.findViewById(ViewIds.button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", UserPrefs.getNewsletterTime(activity));
    }
}
