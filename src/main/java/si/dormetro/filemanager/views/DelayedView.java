/*
 * A RelativeLayout that starts visible and fully opaque and can post a FadeOutTask for itself
 * through its own Handler. showDelayed and hide both post that task after the given number of
 * milliseconds.
 */
package si.dormetro.filemanager.views;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

public class DelayedView extends RelativeLayout {

    private Handler handler;
    protected RelativeLayout innerLayout = null;
    Callback listener;

    public DelayedView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context){
        // The no-argument Handler binds to the constructing thread's Looper, so posted tasks run
        // on that thread. It throws if that thread has no Looper.
        handler = new Handler();
        show();
    }

    public void show() {
        this.setVisibility(VISIBLE);
        this.setAlpha(1.0f);
    }

    public void showDelayed(long timeout) {
        handler.postDelayed(new FadeOutTask(this), timeout);
    }


    /**
     * Fades the view out after delay milliseconds.
     */
    public void hide(long delay) {
        showDelayed(delay);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }
}
