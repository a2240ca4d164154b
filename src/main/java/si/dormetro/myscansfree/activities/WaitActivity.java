/*
 * Holds the user on a countdown screen for ten seconds and then finishes with RESULT_OK. An
 * ObjectAnimator lowers remainingSeconds linearly through the "time" property; each step refreshes
 * the text, and reaching zero ends the wait.
 */
package si.dormetro.myscansfree.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import si.dormetro.myscansfree.R;

public class WaitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wait_screen_activity);

        countdownText = findViewById(R.id.textViewWaitCountdown);
        updateCountdownText();

        startCountdown();
    }

    private void startCountdown() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "time", remainingSeconds, 0f);
        // The duration matches the starting value in seconds, so one second of animation is one
        // second shown.
        anim.setDuration((long) (remainingSeconds * 1000f));
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    public void setTime(float time) {
        remainingSeconds = time;
        updateCountdownText();

        // The animator's final value is exactly 0, so this check finishes the activity at the end
        // of the countdown.
        if (remainingSeconds <= 0) {
            finishWaiting();
        }
    }

    private void updateCountdownText() {
        // The text is no longer updated once finish has been called.
        if (!isFinishing()) {
            // The pleaseWait string takes one integer, which is remainingSeconds plus one,
            // truncated: 9.5 shows 10 and 0.2 shows 1.
            countdownText.setText(String.format(getResources().getString(R.string.pleaseWait), (int) (remainingSeconds + 1)));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the wait cannot be skipped; all other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void finishWaiting() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private TextView countdownText;
    private float remainingSeconds = 10f;
}
