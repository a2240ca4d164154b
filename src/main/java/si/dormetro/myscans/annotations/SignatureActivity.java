package si.dormetro.myscans.annotations;

import android.app.Activity;
import android.os.Bundle;

/**
 * Draws a new signature (job A9, issue 6). Only the entry point that StampsAndSignaturesActivity
 * starts is here so far: without the drawing screen it returns RESULT_CANCELED, so the stamp
 * list stays as it was.
 */
public class SignatureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
