/*
 * Builds a tab cell that shows an icon with adjustable alpha, an optional white "T" over it, an
 * optional title and a selection marker. The constructor inflates the layout into this view.
 * applyIcon sets the icon state and always hides the marker, so showSelectImage must come after it
 * to mark the tab. onLayout re-centres the marker over the icon on each layout pass. setWidthDp
 * and setPadding convert dp to pixels through the display density.
 */
package si.dormetro.myscans.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AnnotationTabView extends RelativeLayout {
    private View tabView;
    private TextView imageText;
    private TextView titleText;
    private ImageView selectImage;

    public AnnotationTabView(Context context) {
        super(context);
        initViews();
    }

    public void showIcon(int imageId, float alpha, boolean letterT, int title) {
        // A title id of 0 means no title, so the title view is hidden and no string lookup is
        // made.
        if(title != 0) {
            String name = getResources().getString(title);
            applyIcon(imageId, alpha, letterT, name);
        } else {
            applyIcon(imageId, alpha, letterT, null);
        }
    }

    public void applyIcon(int imageId, float alpha, boolean letterT, String name) {
        // mutate() gives this view its own drawable state, so the alpha set below does not change
        // other users of the same resource.
        Drawable res = getResources().getDrawable(imageId).mutate();
        imageText.setBackgroundDrawable(res);
        // Alpha in 0..1 is scaled to 0..255; for example, 0.4 gives 102.
        imageText.getBackground().setAlpha((int) (alpha * 255));

        selectImage.setVisibility(GONE);
        if (letterT) {
            imageText.setText("T");
            // The letter is the inverse of the background: alpha 0.4 gives the background 102 and
            // the letter 255 - 102 = 153, so a faint icon gets a strong white T.
            int ialpha = 255 - (int) (alpha * 255);
            int color = Color.argb(ialpha, 255, 255, 255);
            imageText.setTextColor(color);
        } else {
            imageText.setText("");
        }

        if(name != null) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(name);
        }
        else titleText.setVisibility(GONE);
    }

    public void showSelectImage() {
        selectImage.setVisibility(VISIBLE);
        this.forceLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

                // This runs after super.onLayout so the sizes are current. For example, an icon at
                // x 10 with width 40 has its centre at 30, and a marker of width 20 is placed at x
                // 20.
                float centerX = imageText.getX() + imageText.getWidth() / 2.0f;
                float centerY = imageText.getY() + imageText.getHeight() / 2.0f;

                selectImage.setX((int) (centerX - selectImage.getWidth() / 2.0f));
                selectImage.setY((int) (centerY - selectImage.getHeight() / 2.0f));

    }

    private void initViews() {
        setDrawingCacheEnabled(true);
        setClickable(true);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tabView = inflater.inflate(si.dormetro.resources.Layouts.annotation_options_tab, this, true);
        titleText = (TextView)tabView.findViewById(si.dormetro.resources.Ids.annotationTabTextTitle);
        selectImage = (ImageView) tabView.findViewById(si.dormetro.resources.Ids.annotationSelectImage);
        imageText = (TextView)tabView.findViewById(si.dormetro.resources.Ids.annotationTabTextImage);

        removeView(titleText);
        removeView(imageText);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    public void setWidthDp(int newWidth) {
        // This converts dp to pixels; for example, density 2.0 and 48 dp give 96 px.
        int pixels = (int) (getResources().getDisplayMetrics().density * newWidth);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Without existing params (not yet added to a parent), new ones are created. Either way
        // the height is forced to MATCH_PARENT.
        if(params == null) params = new ViewGroup.MarginLayoutParams(pixels, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = pixels;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        requestLayout();
    }

    /**
     * This overload takes a single dp value and applies the same pixel padding to all four sides
     * through View's four-argument setPadding.
     */
    public void setPadding(int dp) {
        final int PADDING = (int) (getResources().getDisplayMetrics().density * dp);
        setPadding(PADDING, PADDING, PADDING, PADDING);
    }
}
