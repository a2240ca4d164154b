package si.dormetro.myscans.views;

import si.dormetro.myscans.annotations.AnnotationTool;

/**
 * Every method is an empty default, so a listener overrides only the actions it handles.
 */
public class ToolBarCallbacks {

    public void onBottomButtonClick() {

    }

    public void onFirstAction() {

    }

    public void onNextAction() {

    }

    public void onPreviousAction() {

    }

    public void onDeleteAction() {

    }

    public void onEditAction() {

    }

    public void onCancelAction() {

    }

    public void onSaveAction() {

    }

    public void onShareAction() {

    }

    public void onExportAction() {

    }

    public void onModeChanged(AnnotationTool mode) {

    }

    public void onRefreshAction() {

    }
}
