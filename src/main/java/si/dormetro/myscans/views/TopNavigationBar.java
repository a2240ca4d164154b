/*
 * Top bar with a left button, a right button and a title, whose button labels, backgrounds and
 * visibility come from the current TitleBarMode. Clicks on the three views reach the
 * ToolBarCallback through the notify methods, which drop clicks on a button that is not visible.
 * newItemFocused matters only in PAGE_SELECTION_EDIT mode, where it decides whether the left
 * button shows.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

public class TopNavigationBar extends RelativeLayout {
    public TopNavigationBar(Context context) {
        super(context);
        initViews();
    }

    public TopNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    private ToolBarCallback listener;

    private TitleBarMode state = TitleBarMode.PAGE_SELECTION;

    private boolean newItemFocused = false;

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this bar as the attached parent, so the buttons and title are found
        // directly below.
        inflater.inflate(Layouts.top_bar, this, true);
        leftButton = (Button)findViewById(Ids.myButtonLeft);
        rightButton = (Button)findViewById(Ids.myButtonRight);
        titleView = (TextView)findViewById(Ids.textViewTitle);
        // The mode is applied before the listeners are attached, so the buttons start with the
        // PAGE_SELECTION labels and visibility.
        setState(TitleBarMode.PAGE_SELECTION);
        leftButton.setOnClickListener(new TopBarLeftClickListener(this));
        rightButton.setOnClickListener(new TopBarRightClickListener(this));
        titleView.setOnClickListener(new TopBarTitleClickListener(this));
        setOnTouchListener(new TitleTapListener(this));
    }

    final void notifyLeftClicked() {
        // Clicks reach the listener only while the button is visible, so a button hidden by the
        // current mode triggers nothing.
        if(listener != null && leftButton.getVisibility() == VISIBLE) {
            listener.onLeftAction();
        }
    }

    final void notifyRightClicked() {
        if(listener != null && rightButton.getVisibility() == VISIBLE) {
            listener.onRightAction();
        }
    }


    final void notifyTitleClicked() {
        if(listener != null) {
            listener.onTitleAction();
        }
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    /**
     * Any later setState, setIsNewItemFocused or refreshButtons call sets this visibility again
     * from the mode.
     */
    public void setLeftButtonHidden(boolean hidden) {
        if(hidden) {
            leftButton.setVisibility(INVISIBLE);
        } else {
            leftButton.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setState(TitleBarMode state) {
        this.state = state;
        refreshButtons();
    }

    public boolean isNewItemFocused() {
        return newItemFocused;
    }

    public void setIsNewItemFocused(boolean isNewItemFocused) {
        this.newItemFocused = isNewItemFocused;
        refreshButtons();
    }

    public void refreshButtons() {
        // A value of -1 in the mode means no button on that side; any other value is used as a
        // string resource for the button text.
        if(state.leftIcon != -1) {
            leftButton.setText(state.leftIcon);
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(INVISIBLE);
        }
        if(state.rightIcon != -1) {
            rightButton.setText(state.rightIcon);
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(INVISIBLE);
        }
        // A -1 background leaves the button's current background in place, so it carries over from
        // the previous mode.
        if(state.leftBackground != -1) {
            leftButton.setBackgroundResource(state.leftBackground);
        }
        if(state.rightBackground != -1) {
            rightButton.setBackgroundResource(state.rightBackground);
        }


        // Applied after the general rules, so in this mode the left button shows only while a new
        // item is focused.
        if(state == TitleBarMode.PAGE_SELECTION_EDIT) {
            if(newItemFocused) {
                leftButton.setVisibility(VISIBLE);
            } else {
                leftButton.setVisibility(INVISIBLE);
            }
        }


    }

    public void setListener(ToolBarCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Centres each button vertically within the top 80% of the bar, e.g. a bar 100 high and a
        // button 40 high gives (80 - 40) / 2 = 20.
        leftButton.setY((getHeight()*0.8f-leftButton.getHeight())/2);
        rightButton.setY((getHeight()*0.8f-rightButton.getHeight())/2);

        // The title is placed at the same height as whichever button is visible, the left one
        // taking priority.
        if(leftButton.getVisibility() == VISIBLE) {
            titleView.setY(leftButton.getY());
        } else {
            titleView.setY(rightButton.getY());
        }

    }


}
