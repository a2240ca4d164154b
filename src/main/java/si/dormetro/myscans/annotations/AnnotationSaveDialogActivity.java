package si.dormetro.myscans.annotations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

/**
 * Asks whether the annotations drawn on a page are kept. Save and Discard return RESULT_OK with
 * "isResultSave" true or false; Cancel and Back return RESULT_CANCELED and the drawing goes on.
 */
public class AnnotationSaveDialogActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.annotation_save_dialog);

		findViewById(Ids.annotation_dialog_save).setOnClickListener(this);
		findViewById(Ids.annotation_dialog_discard).setOnClickListener(this);
		findViewById(Ids.annotation_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == Ids.annotation_dialog_cancel) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("isResultSave", v.getId() == Ids.annotation_dialog_save));
		}
		finish();
	}
}
