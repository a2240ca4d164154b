/*
 * Sends a Parse push broadcast with the given JSON data and counts the notifications afterwards: a
 * discountAction of 1 must post exactly one, while an alert-only push or a discountAction of -1
 * must post none.
 */
package si.dormetro.myscansfree.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.dormetro.myscansfree.MyScansApplication;

@RunWith(RobolectricTestRunner.class)
public class DiscountPushTest {

    private int notificationsAfterPush(String data) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data", data));
        // Broadcasts are delivered through the main looper, so without idling it the receiver
        // would not yet have run when the notifications are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void pushWithDiscountPostsNotification() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyScansApplication);
        assertEquals(1, notificationsAfterPush("{\"discountAction\":1}"));
    }

    @Test
    public void pushWithoutDiscountPostsNone() {
        assertEquals(0, notificationsAfterPush("{\"alert\":\"hello\"}"));
        // The shadow counts every notification posted so far, so this 0 also confirms that the
        // earlier alert-only push posted nothing.
        assertEquals(0, notificationsAfterPush("{\"discountAction\":-1}"));
    }
}
