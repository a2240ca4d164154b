/*
 * Handles touches on SharePopup's mail row, using the shade's half alpha as its pressed look. It
 * reaches the popup's listener and dismiss through owner.
 */
package si.dormetro.myscans.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Dims the shade to half alpha on press. A release strictly inside its bounds calls onMailAction
 * and dismisses. Every event is consumed.
 */
class MailRowTouchListener implements View.OnTouchListener {
    final SharePopup owner;

    final RelativeLayout shade;

    MailRowTouchListener(SharePopup owner, RelativeLayout shade) {
        this.owner = owner;
        this.shade = shade;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                shade.setAlpha(0.5f);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Full alpha comes back on every release, even one that falls outside the row.
                shade.setAlpha(1f);
                // The bounds are exclusive, so a release exactly on an edge, such as y equal to
                // the shade height, leaves the popup open.
                if (event.getX() > 0 && event.getX() < shade.getWidth() &&
                        event.getY() > 0 && event.getY() < shade.getHeight()) {
                    if (owner.listener != null) {
                        owner.listener.onMailAction();
                    }
                    owner.dismiss();
                }
                break;
            }
        }
        // Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
        return true;
    }
}
