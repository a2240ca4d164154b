package si.dormetro.filemanager.acitivities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lock screen of locked folders (minimal form until the folder-lock job): it answers every
 * request with RESULT_CANCELED, so nothing is locked or unlocked.
 */
public class FMLockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
