package si.dormetro.myscans.annotations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import si.dormetro.myscans.views.TitleBarMode;
import si.dormetro.myscans.views.TopNavigationBar;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;
import si.dormetro.resources.Strings;

/**
 * Hosts the stamp list and starts the crop screen for a newly taken photo.
 */
public class StampsAndSignaturesActivity extends Activity {

	private TopNavigationBar topBar;
	private StampsAndSignaturesActivity$StampSelection stampSelection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.stamps_signatures_activity);

		stampSelection = (StampsAndSignaturesActivity$StampSelection) findViewById(Ids.viewStampSelection);
		topBar = (TopNavigationBar) findViewById(Ids.viewTopBar);

		// React to actions of the stamp selection
		stampSelection.setStampSelectionListener(new ActivityActions(this));

		// Setup title bar
		topBar.setTitle(getResources().getString(Strings.Stamps_And_Signatures));
		topBar.setState(TitleBarMode.STAMPS_AND_SIGNATURES);
		topBar.getLeftButton().setVisibility(View.GONE);

		topBar.setListener(new ActivityCloseListener(this));
	}

	/**
	 * onActivityResult acts only on code 10, so the crop result (code 11) is not read here.
	 * onStart refreshes the list on return instead.
	 */
	final void startCrop(String path, boolean clear) {
		Intent editIntent = new Intent(this, CropStampActivity.class);
		editIntent.putExtra("inputPhoto", path);
		editIntent.putExtra("isNew", clear);
		startActivityForResult(editIntent, 11); // crop request
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Only the first entry of takenPhotos is cropped, and it is opened as new (isNew
			// true).
			case 10: // photo taken
				if (resultCode == RESULT_OK) {
					startCrop(data.getStringArrayExtra("takenPhotos")[0], true);
				}
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Refreshing on every start shows stamps saved on screens opened from here.
		stampSelection.refresh();
	}
}
