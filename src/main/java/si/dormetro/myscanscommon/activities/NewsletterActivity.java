/*
 * Shows a newsletter sign-up screen that either saves a valid email or records a skip, then sends
 * app info with the launch intent's store type and closes. A global-layout listener keeps the mail
 * icon centred on the bottom layout's top edge after every layout pass. Join, the skip button and
 * a first back press all finish the activity. Only an invalid email keeps the screen open, with a
 * toast.
 */
package si.dormetro.myscanscommon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import si.dormetro.myscanscommon.AppStringIds;
import si.dormetro.myscanscommon.LayoutIds;
import si.dormetro.myscanscommon.ViewIds;
import si.dormetro.myscanscommon.tracking.AnalyticsTracker;
import si.dormetro.myscanscommon.tracking.AppUtils;
import si.dormetro.myscanscommon.tracking.UserPrefs;

public class NewsletterActivity extends Activity
{
	/**
	 * Read from the launch intent's "storeType" extra, so it is null when the extra is absent. It
	 * is passed unchanged to AppUtils.sendAppInfo on both join and skip.
	 */
	private String storeType;

	private EditText emailField;
	/**
	 * Package-private so that GlobalLayoutAdjuster can read this layout and the icon when it moves
	 * the icon.
	 */
	RelativeLayout bottomLayout;
	ImageView mailImage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.news_letter);
		storeType = getIntent().getStringExtra("storeType");

		bottomLayout = findViewById(ViewIds.relativeLayoutBottom);
		mailImage = findViewById(ViewIds.imageViewMail);

		emailField = findViewById(ViewIds.editTextNewsletter);
		emailField.setHint(getResources().getString(AppStringIds.Email) + " " + getResources().getString(AppStringIds.Required));

		ViewTreeObserver observer = bottomLayout.getViewTreeObserver();

		// The listener is added only while the observer is alive and is never removed, so it runs
		// on every layout pass of this view tree.
		if (observer.isAlive())
			observer.addOnGlobalLayoutListener(new GlobalLayoutAdjuster(this));
	}

	/**
	 * Click handler that takes a View argument; the View is ignored.
	 */
	public void skipClicked(View v)
	{
		skipClicked();
	}

	public void joinClicked(View v)
	{
		String email = emailField.getText().toString();
		// An invalid address is tracked and shown as a toast, and the screen stays open so the
		// user can correct it.
		if (AppUtils.isValidEmail(email))
		{
			AnalyticsTracker.trackEvent(this, "joinNewsletter", "newsletterJoined");
			UserPrefs.saveNewsletterTime(this, email);
			AppUtils.sendAppInfo(this, storeType);
			finish();
		}
		else
		{
			AnalyticsTracker.trackEvent(this, "joinNewsletter", "invalidMail");
			Toast.makeText(this, AppStringIds.mailIsNotValid, Toast.LENGTH_LONG).show();
		}
	}

	private void skipClicked()
	{
		AnalyticsTracker.trackEvent(this, "joinNewsletter", "newsletterNotJoined");
		// A skip saves an empty email, so the newsletter time is recorded whether the user joins
		// or not.
		UserPrefs.saveNewsletterTime(this, "");
		AppUtils.sendAppInfo(this, storeType);
		finish();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e)
	{
		boolean result = true;
		switch (keycode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Only the first back event (repeat count 0) counts as a skip and is consumed with
				// true. Repeats from a held key go to the default handling.
				if (e.getRepeatCount() == 0)
				{
					skipClicked();
					break;
				}
				result = super.onKeyDown(keycode,e);
				break;
			default:
				result = super.onKeyDown(keycode,e);
				break;
		}
		return result;
	}

}
