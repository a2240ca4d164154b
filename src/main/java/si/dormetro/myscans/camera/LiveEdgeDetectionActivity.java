package si.dormetro.myscans.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import si.dormetro.myscans.util.PreviewEdgeDetector;
import si.dormetro.myscans.views.MyOptionSelector;
import si.dormetro.myscanscommon.DrawableIds;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Strings;

/**
 * Tries to detect edges in the live camera preview.
 * 
 */
public class LiveEdgeDetectionActivity extends CameraActivity {
	private float[] edgesSnapshot;
	
	private MyOptionSelector edgeSelector;
	private String[] edgeOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Turns on per-frame detection so frames and edges reach onEdgesDetected.
		cameraView.setLiveEdgeDetection(true);
		
		edgeSelector = (MyOptionSelector) findViewById(Ids.viewEdgesOnOff);
		// The edge selector offers only Auto and Off.
		edgeOptions = new String[2];
		edgeOptions[0] = getResources().getString(Strings.Auto);
		edgeOptions[1] = getResources().getString(Strings.Off);
		
		edgeSelector.setIcon(DrawableIds.edges_icon);
		edgeSelector.setSelectionOptions(edgeOptions);
		edgeSelector.setMyOptionSelectorListener(new EdgeModeSelectionListener(this));
		
		edgeSelector.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onShutter() {
		super.onShutter();
		//save detected edges
		edgesSnapshot = edgeDetectionLayer.getCopyOfEdges();
	}
	
	/**
	 * Processes the saved edges with the photo orientation and adds the photo to the list along with them
	 */
	@Override
	protected void onPhotoTaken(String path, int orientation) {
		// The same snapshot array is then stored with the photo; addPhoto keeps its own copy.
		PreviewEdgeDetector.process(edgesSnapshot, orientation, 1, 1);
		addTakenPhoto(path, edgesSnapshot);
	}
	
	/**
	 * Updates the edges on the overlay and updates the preview, if set
	 */
	@Override
	protected void onEdgesDetected(Bitmap previewFrame, double[] edges, int width, int height) {
		super.onEdgesDetected(previewFrame, edges, width, height);
		//if edge preview set, update it
		if (testPreview.getVisibility() == View.VISIBLE) {
			//update the preview image
			runOnUiThread(new BitmapUpdateRunnable(this, previewFrame));
		}
		//update edge layer
		edgeDetectionLayer.setEdges(edges, width, height);
	}
	
	/**
	 * Packs and returns the list of final photos, along with their refinement edge coordinates
	 */
	@Override
	public void returnTakenPhotos(View view) {
		// Unlike the base class, there is no single photo branch; at least one listed photo is
		// required.
		if (!resultDelivered && !cameraView.isTakingPicture() && takenPhotosList.getTakenPhotosNumber() > 0) {
			resultDelivered = true;
			Intent data = new Intent();
			String[] paths = new String[takenPhotosList.getTakenPhotosNumber()];
			PhotoData photoData;
			
			for (int i = 0; i < paths.length; ++i) {
				photoData = takenPhotosList.getPhotoData(i);
				
				paths[i] = photoData.path;
				if (photoData.coordinates != null) {
					// Each photo's coordinates go in an extra keyed by its own path. A photo
					// without coordinates has no such extra.
					data.putExtra(paths[i], photoData.coordinates);
				}
			}
			
			data.putExtra("takenPhotos", paths);
			
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
