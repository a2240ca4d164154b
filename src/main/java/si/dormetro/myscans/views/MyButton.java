/*
 * Button that gives touch feedback by dimming to 70% opacity on press and restoring full opacity
 * on release or cancel. Button then handles the event as usual.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import si.dormetro.myscans.util.DebugFlags;

public class MyButton extends Button {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (DebugFlags.enabled) System.out.println("Touch event");
        // Moves and other actions leave alpha unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1.0f);
                break;
            case MotionEvent.ACTION_DOWN:
                if (DebugFlags.enabled) System.out.println("Touch down");
                setAlpha(0.7f);
                break;
        }
        // Returning the base result keeps normal click handling; only alpha is changed here.
        return super.onTouchEvent(event);
    }
}
