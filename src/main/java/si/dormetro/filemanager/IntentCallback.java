/*
 * Declares a single-method callback that receives an Intent result.
 */
package si.dormetro.filemanager;

import android.content.Intent;

public interface IntentCallback {
	void onResult(Intent result);
}
