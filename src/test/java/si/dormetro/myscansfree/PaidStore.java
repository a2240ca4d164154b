package si.dormetro.myscansfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import si.dormetro.myscansfree.billing.util.BillingHelper;

/** Test code alone: the billing stand-in answers paid and the app restores the purchase as at its start. */
public final class PaidStore {

    private PaidStore() {
    }

    public static void own(Context context) {
        BillingHelper.setPaidForTests(true);
        BillingManager.init(context);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void reset() {
        BillingHelper.setPaidForTests(false);
    }
}
