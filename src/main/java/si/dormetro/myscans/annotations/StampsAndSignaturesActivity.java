/*
 * Hosts a StampSelection list of stored stamps and signatures and routes its actions to this
 * activity through ActivityActions. The top bar's listener closes the activity. A photo result
 * with request code 10 opens CropStampActivity on the first taken photo. StampSelection rebuilds
 * its item views from StampManager's file list, puts an empty entry first, and shows or hides the
 * action buttons based on the selected file's type. It also places a pointer under the selected
 * item and runs the delete confirmation and the delete animation.
 */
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
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import si.dormetro.myscans.views.ViewPointer;

public class StampsAndSignaturesActivity extends Activity {

	private TopNavigationBar topBar;
	private StampSelection stampSelection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before the findViewById calls below, or they return null.
		setContentView(Layouts.stamps_signatures_activity);

		stampSelection = (StampSelection) findViewById(Ids.viewStampSelection);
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
	 * Opens the crop screen for an image path with request code 11, passing clear as the isNew
	 * extra.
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

		// Only request 10 is handled here; the first entry of the takenPhotos array is opened for
		// cropping as a new stamp.
		switch (requestCode) {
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

		// Rebuilds the list each time the activity becomes visible, so stamps saved or deleted in
		// StampManager while it was stopped show up.
		stampSelection.refresh();
	}

	/**
	 * View for selecting currently active stamp, taking
	 * photo, adding stamps and selecting them.
	 */

	public static class StampSelection extends LinearLayout {

		private View rootView;
		StampActionListener listener;
		private ViewPointer pointer;
		/**
		 * Kept parallel to stampList's children: index 0 is the empty entry, and index i > 0 holds
		 * stamp file i - 1.
		 */
		ArrayList<StampItemView> items = new ArrayList<StampItemView>();
		/**
		 * Reusable buffer for getLocationInWindow, so setPointer allocates no array.
		 */
		int[] location = new int[2];
		private LinearLayout stampList;
		private HorizontalScrollView scrollView;
		private RelativeLayout takePhotoButton, createSignButton, editStampButton;
		private ImageView previewImage;
		/**
		 * While true, confirmDelete opens no further dialog.
		 */
		boolean deleting = false;

		public StampSelection(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);

			initViews();
		}

		public StampSelection(Context context, AttributeSet attrs) {
			super(context, attrs);

			initViews();
		}

		public StampSelection(Context context) {
			super(context);

			initViews();
		}

		/**
		 * Fetch subviews from layout file.
		 */
		private void initViews() {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with attachToRoot true, so the layout's views become children of this
			// LinearLayout.
			rootView = inflater.inflate(Layouts.stamp_selection, this, true);

			previewImage = (ImageView) rootView.findViewById(Ids.imageViewSignPreview);

			takePhotoButton = (RelativeLayout) rootView.findViewById(Ids.buttonTakePhoto);
			createSignButton = (RelativeLayout) rootView.findViewById(Ids.buttonCreateNewSign);
			editStampButton = (RelativeLayout) rootView.findViewById(Ids.buttonEditStamp);

			stampList = (LinearLayout) rootView.findViewById(Ids.linearLayoutStampsList);
			scrollView = (HorizontalScrollView) rootView.findViewById(Ids.horizontalScrollView);
			pointer = (ViewPointer) rootView.findViewById(Ids.viewPointer);

			// refresh uses the button and list fields, so it must follow the lookups above.
			refresh();

			takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
			createSignButton.setOnClickListener(new CreateSignatureClickListener(this));
			editStampButton.setOnClickListener(new EditStampClickListener(this));

			scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollPointerListener(this));
		}

		public void setStampSelectionListener(StampActionListener listener) {
			this.listener = listener;
		}

		/**
		 * Remove old stamp items and load stamp items from StampManager
		 */
		public void refresh() {
			// Buttons are reset to the no-selection state here; updateButtons then applies the
			// selected file's type.
			takePhotoButton.setVisibility(VISIBLE);
			createSignButton.setVisibility(VISIBLE);
			editStampButton.setVisibility(GONE);

			items.clear();
			stampList.removeAllViews();

			ArrayList<String> stamps = StampManager.getInstance().getStampFiles();
			// Runs one step past the stamp count to add the leading empty entry; with 2 stamps,
			// item 0 is empty, item 1 shows stamps[0] and item 2 shows stamps[1].
			for (int i = 0; i < stamps.size() + 1; i++) {
				StampItemView view = new StampItemView(stampList.getContext());
				items.add(view);
				stampList.addView(view);

				// first item has no stamp, the others get a delete listener
				if (i == 0) {
					view.setStampImagePath(null);
					view.setDeleteListener(null);
				} else {
					view.setStampImagePath(stamps.get(i - 1));
					// The listener gets the item index i, not the stamp index i - 1.
					view.setDeleteListener(new StampItemClickListener(this, i));
				}

				// select stamp
				view.setOnClickListener(new StampItemSelectListener(this, i));
			}

			updateButtons();
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);

			if (changed) {
				// Reloads the preview only when the size changed, because the thumbnail is scaled
				// to this view's width and height.
				updateButtons();
			}
		}

		/**
		 * Update view based on current stamp state.
		 */
		final void updateButtons() {
			getSelectedItem().loadThumbnailInto(previewImage, getWidth(), getHeight());

			// A null type covers both no selection and a file name containing neither "st" nor
			// "si"; both show the create buttons.
			if (StampManager.getInstance().getSelectedType() == null) {
				takePhotoButton.setVisibility(VISIBLE);
				createSignButton.setVisibility(VISIBLE);
				editStampButton.setVisibility(GONE);
			} else {
				takePhotoButton.setVisibility(INVISIBLE);
				createSignButton.setVisibility(INVISIBLE);

				// Only a STAMP selection shows the edit button; a SIGNATURE selection hides it,
				// and the create buttons stay INVISIBLE so they keep their space in the layout.
				switch (StampManager.getInstance().getSelectedType()) {
					case STAMP:
						editStampButton.setVisibility(VISIBLE);
						break;
					case SIGNATURE:
						editStampButton.setVisibility(GONE);
						break;
					default:
						break;
				}
			}

			// run with small delay
			postDelayed(new PointerRestoreTask(this), 30);
		}

		/**
		 * Returns the first item whose path matches StampManager's selected file, or null if none
		 * matches.
		 */
		public StampItemView getSelectedItem() {
			for (int i = 0; i < items.size(); i++)
				if (items.get(i).hasStampPath(StampManager.getInstance().getSelectedFile()))
					return items.get(i);

			return null;
		}

		/**
		 * Same search as getSelectedItem, but returns the index, or -1.
		 */
		public int getSelectedItemNum()  {
			for (int i = 0; i < items.size(); i++)
				if (items.get(i).hasStampPath(StampManager.getInstance().getSelectedFile()))
					return i;

			return -1;
		}

		private void setShowStampImage(String path) {
			previewImage.setImageURI(Uri.fromFile(new File(path)));
		}

		/**
		 * Set one of the items as selected in the list.
		 */
		final void setSelectedItem(int num) {
			// Marks exactly one item as selected when num is in range; -1 or any out-of-range num
			// clears them all.
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setSelected(i == num);
			}
		}

		final void setPointer(boolean animate) {
			// set pointer position
			View item = getSelectedItem();
			item.getLocationInWindow(location);
			// Centers the pointer on the item using its window x plus half its width; an item at x
			// = 120 and 80 px wide gives 160.
			float offsetPx = location[0] + item.getWidth() / 2f;

			if (animate) {
				pointer.animateTo(offsetPx);
			} else {
				pointer.setPosition(offsetPx);
			}
		}

		final void confirmDelete(final int num) {
			if (!deleting) {
				deleting = true;

				final AlertDialog dlg = new AlertDialog.Builder(getContext()).create();

				dlg.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(Strings.Delete), new StampDeleteDialogListener(this, num));
				dlg.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(Strings.Cancel), new DialogDismissListener(this));
				dlg.setOnKeyListener(new DialogKeyListener(this, dlg));
				// Touching outside does not close the dialog, so only the buttons or the key
				// listener end it.
				dlg.setCanceledOnTouchOutside(false);

				TextView textView = new TextView(getContext());
				textView.setText(Strings.Are_you_sure_you_want_to_delete_stamp_signature_);
				textView.setPadding(10, 10, 10, 10);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(18);

				dlg.setView(textView);
				dlg.show();
			}
		}

		/**
		 * Animate item disappearance
		 */
		final void animateDelete(final int num) {
			final StampItemView item = items.get(num);

			// Each later item slides left by one item width over 300 ms, filling the gap while the
			// deleted item shrinks.
			TranslateAnimation anim = new TranslateAnimation(0, -item.getWidth(), 0, 0);
			anim.setDuration(300);
			for (int i = num + 1; i < items.size(); i++) {
				items.get(i).startAnimation(anim);
				// Each later item gets its own animation instance instead of sharing one object.
				anim = new TranslateAnimation(0, -item.getWidth(), 0, 0);
				anim.setDuration(300);
			}

			// Scrolls back by one item width to match the shorter list; HorizontalScrollView
			// clamps the target at 0.
			scrollView.smoothScrollTo(scrollView.getScrollX() - item.getWidth(), 0);
			// Shrinks the item to nothing; DeleteAnimationListener receives the item when the
			// animation ends.
			item.animate().scaleX(0).scaleY(0).setDuration(300).setListener(new DeleteAnimationListener(this, item)).start();
		}

	}
}
