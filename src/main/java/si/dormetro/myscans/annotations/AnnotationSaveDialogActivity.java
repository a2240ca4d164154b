package si.dormetro.myscans.annotations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

/**
 * Asks whether to keep the annotations. Save and discard return RESULT_OK with "isResultSave";
 * cancel (or back) returns RESULT_CANCELED and annotating goes on.
 */
public class AnnotationSaveDialogActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.annotation_save_dialog);
		setFinishOnTouchOutside(false);

		findViewById(Ids.annotation_dialog_save).setOnClickListener(this);
		findViewById(Ids.annotation_dialog_discard).setOnClickListener(this);
		findViewById(Ids.annotation_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == Ids.annotation_dialog_cancel) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = new Intent();
			result.putExtra("isResultSave", v.getId() == Ids.annotation_dialog_save);
			setResult(RESULT_OK, result);
		}
		finish();
	}
}
