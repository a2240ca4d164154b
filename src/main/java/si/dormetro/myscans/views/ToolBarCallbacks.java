/*
 * Base set of toolbar action callbacks in which every method does nothing, so a listener subclass
 * overrides only the actions it reacts to and any action it leaves alone is ignored.
 */
package si.dormetro.myscans.views;

import si.dormetro.myscans.annotations.AnnotationTool;

public class ToolBarCallbacks {

    public void onBottomButtonClick() {

    }

    public void onRotateAction() {

    }

    public void onAddPageAction() {

    }

    public void onDeleteAction() {

    }

    public void onDoneAction() {

    }

    public void onAnnotateAction() {

    }

    public void onCropAction() {

    }

    public void onShareAction() {

    }

    public void onCropAllAction() {

    }

    public void onCropBordersAction() {

    }

    public void onModeChanged(AnnotationTool mode) {

    }

    public void onEraserAction() {

    }
}
