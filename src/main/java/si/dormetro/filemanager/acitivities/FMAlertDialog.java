package si.dormetro.filemanager.acitivities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import si.dormetro.filemanager.LayoutIds;

/**
 * Dialog-themed activity showing the file manager's alert view (text with yes and no buttons);
 * subclasses fill it in and set its buttons.
 */
public class FMAlertDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.fm_alert_view);
    }
}
