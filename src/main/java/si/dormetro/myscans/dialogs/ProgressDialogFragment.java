/*
 * Shows a progress bar, a message from a string resource and an optional progress text in a dialog
 * with no title. The setters store their value and apply it once the views exist. onCreateView
 * reapplies the stored message and progress text, so both setters may be called before the dialog
 * is shown; progress values are not stored.
 */
package si.dormetro.myscans.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

public class ProgressDialogFragment extends DialogFragment {

	private ProgressBar progressBar;
	private TextView messageView;
	private TextView progressMessageView;

	/**
	 * Resource id of the main message; 0 means none was set, and onCreateView then leaves the
	 * layout's own text.
	 */
	private int messageResId;
	/**
	 * Optional progress text; null hides its view.
	 */
	private String message;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
		// Back and outside taps cannot dismiss it; only code closes the dialog.
		setCancelable(false);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		LinearLayout dlgLayout = (LinearLayout) inflater.inflate(Layouts.progress_dialog, container);
		progressBar = (ProgressBar) dlgLayout.findViewById(Ids.progressBar1);
		messageView = (TextView) dlgLayout.findViewById(Ids.textViewMessage);

		progressMessageView = (TextView) dlgLayout.findViewById(Ids.textViewProgressMessage);

		if (messageResId != 0) {
			setMessage(messageResId);
		}

		// Runs even when message is null, so a progress text that was never set hides its view.
		setProgressMessage(message);

		return dlgLayout;
	}

	public void setMessage(final int messageId) {
		this.messageResId = messageId;
		if (messageView != null) {
			messageView.setText(messageResId);
		}
	}

	public void setProgressMessage(final String message) {
		this.message = message;

		if (progressMessageView != null) {
			if (message == null) {
				progressMessageView.setVisibility(View.GONE);
			}
			else {
				progressMessageView.setVisibility(View.VISIBLE);
				progressMessageView.setText(this.message);
			}
		}
	}

	/**
	 * progress and secondaryProgress are fractions of the bar's max. With max 100, 0.25 gives 25.
	 * Calls made before the view exists are dropped, not stored.
	 */
	public void setProgress(final float progress, final float secondaryProgress) {
		if (progressBar != null) {
			int maxValue = progressBar.getMax();
			// The product is truncated toward zero, so with max 100 a progress of 0.999 gives 99.
			progressBar.setProgress((int) (maxValue * progress));
			progressBar.setSecondaryProgress((int) (maxValue * secondaryProgress));
		}
	}

}
