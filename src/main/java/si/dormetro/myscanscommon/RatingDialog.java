/*
 * Shows a star-rating prompt and, for low ratings, a follow-up feedback prompt. It holds the
 * activity only weakly and shows nothing once that activity is gone or finishing. showRatingDialog
 * shares a one-element rating array between the rating bar's listener and RatingSendListener.
 * RatingSendListener then calls showFeedbackDialog for ratings below 4, or the listener field
 * otherwise. Both prompts are built through createDialogBuilder.
 */
package si.dormetro.myscanscommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A dialog to ask the user to rate the app.
 */
public class RatingDialog 
{
	private static final String TAG = RatingDialog.class.getSimpleName();
	
	/**
	 * Weak so that this object does not keep a finished activity alive; each show method reads it
	 * once and stops if it has been cleared.
	 */
	private WeakReference<Activity> activityRef;
	
	/**
	 * Package-private so that RatingSendListener can read it; when it is null, a rating of 4 or
	 * more is only recorded and nothing else happens.
	 */
	OnFinishedListener listener;
	
	public void setListener(final OnFinishedListener listener)
	{
		this.listener = listener;
	}
	
	public RatingDialog(final Activity activity)
	{
		activityRef = new WeakReference<Activity>(activity);
	}
	
	public void showRatingDialog()
	{
		final Activity activity = activityRef.get();
		if (activity==null || activity.isFinishing()) return;
		
		final AlertDialog.Builder builder = createDialogBuilder(activity);
		builder.setCancelable(true);
		
		final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null);
		
		final String title = activity.getString(AppStringIds.appbook_title);
		builder.setTitle(title + " My Scans?");
		
		builder.setMessage(AppStringIds.appbook_msg);
		builder.setView(view);
		
		builder.setNegativeButton(AppStringIds.appbook_noThanks, new RatingNoThanksListener(this, activity));
		builder.setNeutralButton(AppStringIds.appbook_later,  new RatingLaterListener(this));
		// A one-element array lets the rating bar's listener and RatingSendListener share one
		// mutable value. It starts at 0, which RatingSendListener treats as below 4.
		int[] selectedRating = { 0 };
		builder.setPositiveButton(AppStringIds.appbook_send, new RatingSendListener(this, selectedRating, activity));
		
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogDismissListener(this, activity));
		dialog.show();
		// The dialog's buttons and message view exist only after show(), so hiding the send button
		// and centering the message must come after that call; the send button starts out hidden.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
		final TextView tv = dialog.findViewById(android.R.id.message);
		tv.setGravity(Gravity.CENTER);
		
		RatingBar ratingBar = view.findViewById(R.id.appbook_ratingBar);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, selectedRating, dialog));
	}
	
	final void showFeedbackDialog()
	{
		final Activity activity = activityRef.get();
		if (activity==null || activity.isFinishing()) return;
		
		final AlertDialog.Builder builder = createDialogBuilder(activity);
		builder.setCancelable(true);
		
		final String title = activity.getString(AppStringIds.appbook_helpUsImprove);
		builder.setTitle(title + " My Scans");
		builder.setMessage(AppStringIds.appbook_improve_desc);
		builder.setPositiveButton(AppStringIds.appbook_improve_email, new SupportEmailClickListener(this, activity));
		builder.setNegativeButton(AppStringIds.appbook_improve_noThanks, new DialogDismissClickListener(this));
		
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		final TextView tv = dialog.findViewById(android.R.id.message);
		tv.setGravity(Gravity.CENTER);
	}
	
	
	
	private AlertDialog.Builder createDialogBuilder(final Context context)
	{
		// The two-argument Builder that takes a theme exists only from Honeycomb on, so older
		// devices get the default-themed builder.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			return new AlertDialog.Builder(context);
		}
		return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
	}
}
