/*
 * A single toolbar cell that inflates the toolbar_item layout and shows the title, icon and click
 * handler of the ToolBarItemData bound to it. Binding null hides the cell but keeps its space in
 * the layout, and each non-null bind replaces the earlier title, icon and handler.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

public class ToolBarItemView extends FrameLayout {

    private TextView titleText;
    private ImageView iconView;
    private ToolBarItemData itemData;
    View contentView;

    public ToolBarItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setClickable(true);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root layout parameters from the XML are not applied;
        // onLayout sizes the content instead.
        contentView = inflater.inflate(Layouts.toolbar_item, null, false);
        addView(contentView);
        titleText = (TextView)findViewById(Ids.textViewToolBarItem);
        iconView = (ImageView)findViewById(Ids.imageViewToolBarItem);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Stretches the inflated content over the whole cell whatever its own measured size.
        contentView.layout(0,0,getWidth(),getHeight());
    }

    public void setToolBarItemData(ToolBarItemData itemData) {
        this.itemData = itemData;
        updateItem();
    }

    private void updateItem() {
        if(itemData == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            titleText.setText(itemData.titleResId);
            iconView.setImageResource(itemData.iconResId);
            setOnClickListener(itemData.clickListener);
        }
    }

}
