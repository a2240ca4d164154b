/*
 * Draws a gray grid over the camera preview, with a detected quadrilateral on top as a translucent
 * black fill, a blue outline and corner dots. setEdges receives the corners as normalized x,y
 * pairs and scales them by the image size into a path. onDraw paints everything later on the UI
 * thread. setAlpha controls the overlay's strength, and setGridAlpha controls the grid's, which
 * setEdgeDetection animates.
 */
package si.dormetro.myscans.camera;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Arrays;

/**
 * Draws the detected edge path on the screen and a grid over the live preview.
 * 
 */
public class EdgeDetectionLayer extends View {
	//detected edges and path
	private float[] edges;
	private Path edgePath;
	private int imageWidth, imageHeight;
	//drawing parameters
	float overlayAlpha;
	private float gridAlpha;
	private Paint paint;
	/**
	 * The fill alpha is a quarter of the outline alpha: at overlayAlpha 1 the fill gets 63 and the
	 * outline 255.
	 */
	private float fillFactor = 0.25f;
	private float strokeWidth;
	private float gridSpacing;
	private float gridStrokeWidth;
	
	/**
	 * Read by getCopyOfEdges; nothing in this class sets it true.
	 */
	boolean hasEdges;
	
	private boolean edgeDetectionEnabled = true;
	
	//constructors
	public EdgeDetectionLayer(Context context) {
		super(context);
		
		initialize();
	}
	
	public EdgeDetectionLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initialize();
	}
	
	public EdgeDetectionLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initialize();
	}
	
	/**
	 * Initialization method called from the constructors
	 */
	private void initialize() {
		edges = new float[8];
		paint = new Paint();
		hasEdges = false;
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		paint.setStrokeWidth(3f * dm.density);
		paint.setAntiAlias(true);
		
		strokeWidth = 3f * dm.density;
		gridStrokeWidth = 2 * dm.density;
		gridSpacing = 30 * dm.density;
		
		overlayAlpha = 0;
		gridAlpha = 1;
		edgePath = new Path();
	}
	
	/**
	 * Overridden without calling super, so alpha changes affect only the edge overlay and never
	 * the view's own transparency, which would also fade the grid.
	 */
	@Override
	public void setAlpha(float alpha) {
		this.overlayAlpha = alpha;
		invalidate();
	}
	
	/**
	 * Must keep this name, because the animators in setEdgeDetection reach it through the property
	 * name gridAlpha.
	 */
	public void setGridAlpha(float alpha) {
		this.gridAlpha = alpha;
		invalidate();
	}
	
	public void setEdgeDetection(boolean enabled) {
		edgeDetectionEnabled = enabled;
		ObjectAnimator animator;
		
		if (edgeDetectionEnabled) {
			animator = ObjectAnimator.ofFloat(this, "gridAlpha", gridAlpha, 1);
		} else {
			animator = ObjectAnimator.ofFloat(this, "gridAlpha", gridAlpha, 0);
			// Disabling also clears the edges; a null argument passes setEdges' guard, which drops
			// non-null edges while detection is off.
			setEdges(null, 0, 0);
		}
		animator.start();
	}
	
	/**
	 * Updates the detected edges and calls for an invalidate on the view
	 * @param edgeCoordinates
	 */
	public void setEdges(double[] edgeCoordinates, int imWidth, int imHeight) {
		// Null is always accepted, but new coordinates count only while detection is on. At most
		// eight values fit; each pair is scaled by the image size, so x 0.5 at width 640 gives
		// 320.
		if (edgeCoordinates == null || edgeDetectionEnabled) {
			if (edgeCoordinates != null) {
				edgePath.reset();
				
				for (int i = 0; i < edgeCoordinates.length; ++i)
					edges[i] = (float) edgeCoordinates[i];
				
				edgePath.moveTo(edges[0] * imWidth, edges[1] * imHeight);
				for (int i = 2; i < edges.length; i += 2) {
					edgePath.lineTo(edges[i] * imWidth, edges[i + 1] * imHeight);
				}
				edgePath.close();
			}
			
			imageWidth = imWidth;
			imageHeight = imHeight;
			
			// post and postInvalidate allow this to run off the UI thread, as frame callbacks do;
			// the animator gets the raw coordinates, null included.
			post(new EdgeOverlayAnimator(this, edgeCoordinates));
			
			postInvalidate();
		}
	}
	
	/**
	 * Returns a copy of the edges array, or null if no edges present
	 * @return
	 */
	public float[] getCopyOfEdges() {
		// A copy keeps the snapshot unchanged when later frames overwrite edges.
		if (!hasEdges) return null;
		return Arrays.copyOf(edges, edges.length);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The grid depends on the view size, so a size change needs a redraw.
		if (changed) invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int width = getWidth();
		int height = getHeight();
		//draw grid
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(gridStrokeWidth);
		paint.setAlpha((int) (200 * gridAlpha));
		//draw vertical lines
		for (int x = (int) ((width % gridSpacing) / 2f); x < width; x += gridSpacing) {
			canvas.drawLine(x, 0, x, height, paint);
		}
		//draw horizontal lines
		for (int y = (int) ((height % gridSpacing) / 2f); y < height; y += gridSpacing) {
			canvas.drawLine(0, y, width, y, paint);
		}
		
		//draw overlay
		paint.setColor(Color.BLACK);
		paint.setAlpha((int) (overlayAlpha * fillFactor * 255));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		
		canvas.drawPath(edgePath, paint);
		
		//draw lines
		int w = imageWidth;
		int h = imageHeight;
		
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAlpha((int) (overlayAlpha * 255));
		canvas.drawLine(w * edges[0], h * edges[1], w * edges[2], h * edges[3], paint);
		canvas.drawLine(w * edges[2], h * edges[3], w * edges[4], h * edges[5], paint);
		canvas.drawLine(w * edges[4], h * edges[5], w * edges[6], h * edges[7], paint);
		canvas.drawLine(w * edges[6], h * edges[7], w * edges[0], h * edges[1], paint);
		
		//draw dots
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(edges[0] * w, edges[1] * h, paint.getStrokeWidth() / 2f, paint);
		canvas.drawCircle(edges[2] * w, edges[3] * h, paint.getStrokeWidth() / 2f, paint);
		canvas.drawCircle(edges[4] * w, edges[5] * h, paint.getStrokeWidth() / 2f, paint);
		canvas.drawCircle(edges[6] * w, edges[7] * h, paint.getStrokeWidth() / 2f, paint);
		
	}
}
