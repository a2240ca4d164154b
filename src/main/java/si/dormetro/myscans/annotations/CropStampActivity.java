package si.dormetro.myscans.annotations;

import android.app.Activity;
import android.os.Bundle;

/**
 * Crops a photo into a stamp (job A8, issue 6). Only the entry point that StampsAndSignaturesActivity
 * starts is here so far: without the cropper it returns RESULT_CANCELED, so the stamp list stays
 * as it was.
 */
public class CropStampActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
