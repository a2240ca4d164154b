/*
 * Bottom tool bar that shows five item views, each filled from fixed five-entry tool sets that
 * pair a label, an icon and a click listener. The public mode setters and enable methods update
 * flags and then call applyTools. applyTools picks one set by priority and copies it slot by slot
 * into the item views. Several sets share the same entry objects; for example, the page set reuses
 * the first two primary entries. onLayout sizes the slots from the bar height minus its shadow. In
 * annotation mode, the StampManager's current tool decides which slot stays fully opaque.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscanscommon.DrawableIds;
import si.dormetro.resources.Layouts;
import si.dormetro.resources.Strings;

public class BottomToolBar extends RelativeLayout {

    /**
     * Holder for all tools.
     */
    private ToolBarItemView[] items = new ToolBarItemView[5];

    /**
     * Stored for the click listeners, which are all built with a reference to this bar.
     */
    ToolBarCallbacks listener;

    public BottomToolBar(Context context) {
        super(context);
        initViews();
    }

    public BottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every set must have exactly five entries to match items. Otherwise this returns null, and
     * later indexing or setTools on that set throws NullPointerException.
     */
    private ToolBarItemData[] validateTools(ToolBarItemData... data) {
        if (data.length != 5)
            return null;
        return data;
    }

    /**
     * Primary tools.
     */
    private final ToolBarItemData[] primaryTools = validateTools(
            new ToolBarItemData(this, Strings.Pages, DrawableIds.page_order_icon,
                    new ToolBarButtonClickListener(this)), new ToolBarItemData(this, Strings.Share,
                    DrawableIds.share_icon, new ShareClickListener(this)),
            null, null, null);

    /**
     * Edit tools, when thumbnail (page) is selected.
     */
    private final ToolBarItemData[] pageTools = validateTools(
            primaryTools[0],
            primaryTools[1],
            new ToolBarItemData(this, Strings.Rotate, DrawableIds.rotate_icon, new PageRotateClickListener(this)),
            null,
            new ToolBarItemData(this, Strings.Add, DrawableIds.add_icon, new AddPageClickListener(this)));

    /**
     * Edit tools, when thumbnail (page) is selected.
     */
    private final ToolBarItemData[] cropTools = validateTools(
            new ToolBarItemData(this, Strings.Crop, DrawableIds.crop_icon, new CropClickListener(this)),
            pageTools[2],
            new ToolBarItemData(this, Strings.Annotate, DrawableIds.annotate_icon, new AnnotateClickListener(this)),
            null,
            new ToolBarItemData(this, Strings.Delete, DrawableIds.delete_icon, new DeleteClickListener(this)));

    /**
     * All five entries are null; applyTools uses this set in single-page mode outside edit mode,
     * so every slot receives null data.
     */
    private final ToolBarItemData[] emptyTools = validateTools(
            null, null, null, null, null);

    /**
     * Crop mode tools.
     */
    private final ToolBarItemData[] editTools = validateTools(new ToolBarItemData(this, Strings.Rotate, DrawableIds.rotate_icon, new RotateClickListener(this)),
            new ToolBarItemData(this, Strings.All, DrawableIds.crop_out_icon, new CropAllClickListener(this)),
            new ToolBarItemData(this, Strings.Borders, DrawableIds.crop_in_icon, new CropBordersClickListener(this)),
            null,
            new ToolBarItemData(this, Strings.Done, DrawableIds.check_icon, new CropDoneClickListener(this)));

    /**
     * Crop tools for one page.
     */
    private final ToolBarItemData[] pageEditTools = validateTools(
            new ToolBarItemData(this, Strings.Rotate, DrawableIds.rotate_icon, new PageEditRotateClickListener(this)),
            new ToolBarItemData(this, Strings.All, DrawableIds.crop_out_icon, new PageEditCropAllClickListener(this)),
            new ToolBarItemData(this, Strings.Borders, DrawableIds.crop_in_icon, new PageEditCropBordersClickListener(this)),
            new ToolBarItemData(this, Strings.Add_page, DrawableIds.add_icon, new PageEditAddPageClickListener(this)),
            new ToolBarItemData(this, Strings.Done, DrawableIds.check_icon, new PageEditDoneClickListener(this)));

    /**
     * Annotation tools
     */
    private final ToolBarItemData[] annotateTools = validateTools(
            new ToolBarItemData(this, Strings.Blur, DrawableIds.annotate_blur_icon, new BlurToolListener(this)),
            new ToolBarItemData(this, Strings.Pen, DrawableIds.annotate_pen_icon, new PenToolListener(this)),
            new ToolBarItemData(this, Strings.Eraser, DrawableIds.annotate_eraser_icon, new EraserToolListener(this)),
            new ToolBarItemData(this, Strings.Stamp, DrawableIds.annotate_stamp_icon, new StampToolListener(this)),
            new ToolBarItemData(this, Strings.Done, DrawableIds.check_icon, new AnnotateDoneClickListener(this)));

    /**
     * Rotate and orientate tools
     */
    private final ToolBarItemData[] rotateCropTools = validateTools(
            new ToolBarItemData(this, Strings.Rotate, DrawableIds.rotate_icon, new RotateModeRotateClickListener(this)),
            new ToolBarItemData(this, Strings.Eraser, DrawableIds.annotate_eraser_icon, new RotateModeEraserClickListener(this)),
            new ToolBarItemData(this, Strings.Crop, DrawableIds.crop_icon, new RotateModeCropClickListener(this)),
            null,
            new ToolBarItemData(this, Strings.Done, DrawableIds.check_icon, new RotateModeDoneClickListener(this)));

    private final float heightRatio = 0.22058824f;

    /**
     * enableCropMode and enableRotateMode each clear both flags first, so only one of crop and
     * rotate mode can be on at a time. annotationMode, editMode and singlePageMode are set
     * independently, and applyTools ranks all five flags.
     */
    private boolean cropMode = false;
    private boolean annotationMode = false;
    private boolean rotateMode = false;

    private boolean editMode = false;
    private boolean singlePageMode = false;

    /**
     * Called from every constructor, after the field initializers have built the tool sets.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout, ahead of the
        // item views added below.
        inflater.inflate(Layouts.bottom_bar, this, true);

        setBackgroundResource(DrawableIds.tool_bar_bg);

        // Five fresh item views are appended, one per slot; onLayout positions them and setTools
        // fills them.
        for (int i = 0; i < items.length; i++) {
            items[i] = new ToolBarItemView(getContext());
            addView(items[i]);
        }

        // The bar starts with the primary set, which matches applyTools when all mode flags are
        // false.
        setTools(primaryTools);
    }

    public void setListener(ToolBarCallbacks listener) {
        this.listener = listener;
    }

    /**
     * This view has a shadow. This gives height of view without shadow.
     */
    public float getHeightWithoutShadow() {
        // Example: a bar 136 px tall gives 136 × 0.7794118 = 106 px of visible height.
        return getHeight() * 0.7794118f;
    }


    /**
     * Returns item center x on screen.
     */
    public int getItemCenterX(int index) {
        // getLocationOnScreen fills in the left and top screen coordinates. Example: a content
        // view at x 200 that is 80 px wide gives a center of 240. index must be 0 to 4.
        int[] position = new int[2];
        items[index].contentView.getLocationOnScreen(position);
        return position[0] + items[index].contentView.getWidth() / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each slot is h tall and ideally 1.3 × h wide. Example: height 136 gives h 106 and w
        // 137.8.
        super.onLayout(changed, l, t, r, b);

        float h = this.getHeightWithoutShadow();
        float w = h * 1.3f;
        // Example: on a 600 px bar, 5 × 137.8 = 689 does not fit, so w = 600 / 5 = 120 by integer
        // division.
        if (items.length * w > getWidth()) {
            // Too many tool bar items to fit to bar.
            w = getWidth() / items.length;
        } else if (items.length * w < getWidth()) {
            // Not so many items. This keeps item width integer.
            int intWidth = (int) (getWidth() / w);
            // Example: on a 1080 px bar, intWidth = (int)(1080 / 137.8) = 7, so w = 1080 / 7 = 154
            // by integer division.
            w = getWidth() / intWidth;
        }

        int i;
        // The first four slots are packed from the left edge and bottom-aligned, so the shadow
        // strip above them stays uncovered. Example: at w 154 they span 0–154, 154–308, 308–462
        // and 462–616.
        for (i = 0; i < items.length - 1; i++) {
            items[i].layout((int) (i * w), (int) (getHeight() - h), (int) ((i + 1) * w), getHeight());
        }

        // The last slot is pinned to the right edge rather than following the others. Example: at
        // w 154 on 1080 px it spans 926–1080, which leaves a gap in the middle.
        i = items.length - 1;
        items[i].layout((int) (getWidth() - w), (int) (getHeight() - h), getWidth(), getHeight());
    }

    /**
     * tools must hold at least items.length entries; a null array throws NullPointerException.
     */
    public void setTools(ToolBarItemData[] tools) {
        for (int i = 0; i < items.length; i++) {
            items[i].setToolBarItemData(tools[i]);
        }
    }

    /**
     * annotationMode, editMode and singlePageMode are left unchanged.
     */
    private void resetModes() {
        rotateMode = false;
        cropMode = false;
    }

    public void setSinglePageMode(boolean singlePageMode) {
        this.singlePageMode = singlePageMode;
        applyTools();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        applyTools();
    }

    public void enableCropMode() {
        resetModes();
        cropMode = true;
        applyTools();
    }

    public void setAnnotationMode(boolean annotationMode) {
        this.annotationMode = annotationMode;
        applyTools();
    }

    public void enableRotateMode() {
        resetModes();
        rotateMode = true;
        applyTools();
    }

    /**
     * Priority is crop, then annotation, then rotate, then the edit and single-page combination.
     * Example: editMode and singlePageMode both true with no other mode gives cropTools, while
     * singlePageMode alone gives emptyTools.
     */
    private void applyTools() {
        if (cropMode) {
            // Normal edit tools.
            setTools(editTools);
            resetAlpha();
        } else if (annotationMode) {
            // Annotations tools.
            setTools(annotateTools);
            updateAnnotationAlpha();
        } else if (rotateMode) {
            setTools(rotateCropTools);
            resetAlpha();
        } else {
            if (editMode) {
                if (singlePageMode) {
                    setTools(cropTools);
                } else {
                    setTools(pageTools);
                }

            } else {
                if (singlePageMode) {
                    setTools(emptyTools);
                } else {
                    setTools(primaryTools);
                }
            }
            resetAlpha();
        }
    }

    /**
     * In annotation mode with a tool chosen, the first four slots are dimmed to half alpha. The
     * slot of the active tool is then restored to full alpha: BLUR 0, PEN 1, ERASER 2, STAMP 3,
     * which matches the order of annotateTools. The last slot (Done) is never dimmed. Any other
     * mode value leaves all four slots dimmed.
     */
    public void updateAnnotationAlpha() {
        if (!annotationMode || StampManager.getInstance().getMode() == AnnotationTool.NONE) {
            resetAlpha();
            return;
        }
        int i;
        for (i = 0; i < items.length - 1; i++) {
            items[i].setAlpha(0.5f);
        }
        switch (StampManager.getInstance().getMode()) {
            case BLUR:
                items[0].setAlpha(1.0f);
                break;
            case PEN:
                items[1].setAlpha(1.0f);
                break;
            case ERASER:
                items[2].setAlpha(1.0f);
                break;
            case STAMP:
                items[3].setAlpha(1.0f);
                break;
        }
    }

    /**
     * Only the first four slots are reset, matching the slots that updateAnnotationAlpha dims.
     */
    public void resetAlpha() {
        for (int i = 0; i < items.length - 1; i++) {
            items[i].setAlpha(1.0f);
        }
    }

}
