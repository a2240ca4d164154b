/*
 * A broadcast receiver that passes each received intent to the callback given at construction;
 * with a null callback, broadcasts are dropped.
 */
package si.dormetro.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IntentReceiver extends BroadcastReceiver {

    private IntentCallback target;

    public IntentReceiver(IntentCallback target) {
        this.target = target;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (target != null) {
            target.onResult(intent);
        }
    }
}
