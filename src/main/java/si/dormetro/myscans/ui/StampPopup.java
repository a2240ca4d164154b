/*
 * A popup that lists the stamp images known to StampManager, one StampItemView per file, plus an
 * edit button. Each item gets a click listener that holds its list index; the listener highlights
 * that item and then notifies the StampPopupCallback. The edit button notifies the same callback.
 * busy stays true from construction until a StampPopupDismissTask clears it 100 ms after dismiss.
 */
package si.dormetro.myscans.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

import si.dormetro.myscans.annotations.StampItemView;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscanscommon.DrawableIds;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

public class StampPopup extends PopupWindow {

    StampPopupCallback listener;

    boolean busy = true;

    /**
     * Position i matches file i from the last getStampFiles call and the index held by item i's
     * listener.
     */
    ArrayList<StampItemView> stampViews = new ArrayList<StampItemView>();
    private Drawable background;
    private LinearLayout stampsLayout;
    private Handler handler = new Handler();

    static void selectStamp(StampPopup popup, int index) {
        popup.highlightStamp(index);
    }

    public StampPopup(final Context context) {
        super(LayoutInflater.from(context).inflate(Layouts.stamp_popup, null));
        background = context.getResources().getDrawable(DrawableIds.stamp_pop_bg);
        setupViews();
    }

    private void setupViews() {
        // An empty drawable background lets setOutsideTouchable(true) close the window when the
        // user touches outside it.
        setBackgroundDrawable(new BitmapDrawable((Resources) null));
        setOutsideTouchable(true);
        busy = true;
        Button stampEditButton = (Button) getContentView().findViewById(Ids.buttonStampPopupEdit);
        stampEditButton.setOnClickListener(new StampEditClickListener(this));

        stampsLayout = (LinearLayout) getContentView().findViewById(Ids.linearLayoutStampsList);

        reloadStamps();
    }

    public void reloadStamps(){
        // The views and the list are cleared together so that indexes stay aligned. Call this
        // again after the stamp files change to rebuild the list.
        stampsLayout.removeAllViews();
        stampViews.clear();
        ArrayList<String> stamps = StampManager.getInstance().getStampFiles();
        for (int i = 0; i < stamps.size(); i++) {

            stampViews.add(new StampItemView(stampsLayout.getContext()));
            stampsLayout.addView(stampViews.get(i));

            stampViews.get(i).setStampImagePath(stamps.get(i));
            stampViews.get(i).setOnClickListener(new StampItemClickListener(this,i));
        }

    }

    public void setListener(StampPopupCallback listener) {
        this.listener = listener;
    }

    private void highlightStamp(int index)
    {
        // Exactly one view is selected when index is in range, and an out-of-range index clears
        // them all.
        for (int i =0; i<stampViews.size(); i++)
            stampViews.get(i).setSelected(i==index);

    }

    public void showAt(View anchor) {
        // The anchor's context must be an Activity.
        Display display = ((Activity)anchor.getContext()).getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        showAsDropDown(anchor, -100, 0);
        // The shown window spans the screen width and takes the background image's height.
        update(screenSize.x, background.getIntrinsicHeight());
    }

    public boolean isBusy() {
        return busy;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // busy becomes false 100 ms later, on this handler's thread.
        handler.postDelayed(new StampPopupDismissTask(this), 100);
    }
}
