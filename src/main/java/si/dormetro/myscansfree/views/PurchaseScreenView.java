/*
 * A vertical page of two centred TextViews, a 24 sp title above 16 sp body text, both in the
 * caller's typeface. setScreen takes the pair of string ids from TEXTS by the screen's ordinal.
 * showScreen rebinds the texts only when the screen changed, but always restarts a 300 ms fade
 * from transparent to opaque.
 */
package si.dormetro.myscansfree.views;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.dormetro.myscansfree.R;
import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.activities.PurchaseScreen;

/**
 * One page of the purchase screen's pager: the title and description of the feature the page
 * advertises.
 */
public class PurchaseScreenView extends LinearLayout
{
	/**
	 * Rows are indexed by PurchaseScreen.ordinal(), so their order must follow the enum's
	 * declaration order. An ordinal of 5 or more throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[][] TEXTS = {
			{ R.string.purchase_screen_export_title, R.string.purchase_screen_export_text },
			{ R.string.purchase_screen_annotate_title, R.string.purchase_screen_annotate_text },
			{ R.string.purchase_screen_stamp_title, R.string.purchase_screen_stamp_text },
			{ R.string.purchase_screen_folder_lock_title, R.string.purchase_screen_folder_lock_text },
			{ R.string.purchase_screen_unlock_pro_title, R.string.purchase_screen_unlock_pro_text } };

	private final TextView title;
	private final TextView text;
	/**
	 * Null until the first setScreen, so getScreen returns null before then and the first
	 * showScreen with a real screen always binds.
	 */
	private PurchaseScreen screen;

	public PurchaseScreenView(PurchaseProVersionActivity activity, Typeface typeface)
	{
		super(activity);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		title = new TextView(activity);
		title.setTextSize(24);
		title.setGravity(Gravity.CENTER);
		title.setTypeface(typeface);
		text = new TextView(activity);
		text.setTextSize(16);
		text.setGravity(Gravity.CENTER);
		text.setTypeface(typeface);
		addView(title);
		addView(text);
	}

	public void setScreen(PurchaseScreen screen)
	{
		this.screen = screen;
		title.setText(TEXTS[screen.ordinal()][0]);
		text.setText(TEXTS[screen.ordinal()][1]);
	}

	public PurchaseScreen getScreen()
	{
		return screen;
	}

	/**
	 * Called each time the pager attaches the page: shows the screen's texts, fading them in.
	 */
	public void showScreen(PurchaseScreen screen)
	{
		if (this.screen != screen)
			setScreen(screen);
		// The alpha reset comes before the animation so that a page showing again fades in from
		// zero instead of staying fully opaque.
		setAlpha(0f);
		animate().alpha(1f).setDuration(300).start();
	}
}
