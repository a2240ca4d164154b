package si.dormetro.myscansfree.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import si.dormetro.filemanager.views.DelayedView;
import si.dormetro.myscansfree.R;

/**
 * Start-up view of the free app over the document library: the app name in a translucent box in
 * the middle of the screen, until the file manager fades it out.
 */
public class FileListView extends DelayedView {

    public FileListView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        setBackgroundColor(0xB0000000);

        innerLayout = new RelativeLayout(context);
        TextView name = new TextView(context);
        name.setText(R.string.app_name);
        name.setTextColor(Color.WHITE);
        name.setTextSize(24);
        name.setGravity(Gravity.CENTER);
        name.setPadding(48, 24, 48, 24);
        innerLayout.addView(name);
        addView(innerLayout);
    }
}
