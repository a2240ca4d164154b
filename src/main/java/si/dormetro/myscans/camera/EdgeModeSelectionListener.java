/*
 * Maps the selected edge-mode label to a state. The Auto label turns on both the overlay layer and
 * the camera's live detection, the Off label turns both off, and any other label changes nothing.
 */
package si.dormetro.myscans.camera;

import si.dormetro.myscans.views.StringIntListener;
import si.dormetro.resources.Strings;

class EdgeModeSelectionListener implements StringIntListener {
    final LiveEdgeDetectionActivity activity;

    EdgeModeSelectionListener(LiveEdgeDetectionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String val, int selection) {
        if(val.equals(activity.getResources().getString(Strings.Auto))){
            activity.edgeDetectionLayer.setEdgeDetection(true);
            activity.cameraView.setLiveEdgeDetection(true);
        }else if(val.equals(activity.getResources().getString(Strings.Off))){
            activity.edgeDetectionLayer.setEdgeDetection(false);
            activity.cameraView.setLiveEdgeDetection(false);
        }
    }
}
