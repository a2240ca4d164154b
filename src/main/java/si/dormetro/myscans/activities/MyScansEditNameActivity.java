/*
 * Shows the given title and default name, and selects the whole name so that typing replaces it.
 * The Done button and the keyboard's Done action both go through finishWithName, which trims the
 * text and returns it, or cancels when nothing is left.
 */
package si.dormetro.myscans.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

/**
 * Edits a name. Takes the title in "activityTitle" and the name in "activityDefaultText", and
 * returns the new name in "activityResultText" with RESULT_OK. Cancel, Back or an empty name
 * return RESULT_CANCELED.
 */
public class MyScansEditNameActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {

	EditText nameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.myscans_activity_edit_name);

		((TextView) findViewById(Ids.textViewTitle)).setText(getIntent().getStringExtra("activityTitle"));
		nameText = (EditText) findViewById(Ids.editTextNewNameMyScans);
		String name = getIntent().getStringExtra("activityDefaultText");
		nameText.setText(name);
		nameText.selectAll();
		nameText.setOnEditorActionListener(this);

		findViewById(Ids.buttonCancel).setOnClickListener(this);
		findViewById(Ids.buttonDone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only buttonCancel and buttonDone have this listener, so any other id means Cancel.
		if (v.getId() == Ids.buttonDone) {
			finishWithName();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other actions return false, so the keyboard handles them as usual.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			finishWithName();
			return true;
		}
		return false;
	}

	void finishWithName() {
		// The name is trimmed first, so "  Scan 1 " comes back as "Scan 1" and a name of only
		// spaces counts as empty.
		String name = nameText.getText().toString().trim();
		if (name.length() == 0) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("activityResultText", name));
		}
		finish();
	}
}
