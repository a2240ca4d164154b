package si.dormetro.myscans.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;

import si.dormetro.myscans.HorizontalListView;

/**
 * This horizontal list shows the camera activity photos taken and a stylized list of their
 * thumbnails.
 * 
 *
 */
public class TakenPhotosHorizontalList extends HorizontalListView {
	/**
	 * Newest first: index i here is also item i in the visible list.
	 */
	ArrayList<PhotoData> photos; 
	boolean expanded;
	CompletionCallback changeListener;
	
	public TakenPhotosHorizontalList(Context context) {
		super(context);
		expanded = false;
	}
	
	public TakenPhotosHorizontalList(Context context, AttributeSet attrs) {
		super(context, attrs);
		expanded = false;
	}
	
	public TakenPhotosHorizontalList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		expanded = false;
	}
	
	@Override
	protected void init() {
		super.init();
		setSnapToItems(false);
		
		photos = new ArrayList<PhotoData>();
		// The adapter is skipped in the layout editor's edit mode.
		if (!isInEditMode()) setAdapter(new TakenPhotosAdapter(this));
	}
	
	/**
	 * The list follows the gesture but leaves it to the thumbnails, whose own listener handles the
	 * taps on a photo and on its cross.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return false;
	}
	
	/**
	 * Sets a photo change listener
	 * @param l
	 */
	public void setTakenPhotosHorizontalListListener(CompletionCallback l) {
		changeListener = l;
	}
	
	//public methods
	
	/**
	 * Returns the number of photos taken
	 * @return
	 */
	public int getTakenPhotosNumber() {
		return photos.size();
	}
	
	/**
	 * Returns the photo data at the given index
	 * @param index
	 * @return
	 */
	public PhotoData getPhotoData(int index) {
		return photos.get(index);
	}
	
	/**
	 * Returns the paths to all taken photos in the list
	 * @return
	 */
	public String[] getTakenPictures() {
		String[] taken = new String[photos.size()];
		
		for (int i = 0; i < taken.length; ++i)
			taken[i] = photos.get(i).path;
		
		return taken;
	}
	
	//list is expanded (items spread over their own slots) or collapsed (stacked in the first slot).
	final void setIsExpanded(boolean e) {
		// Does nothing when the state is unchanged.
		if (e != expanded) {
			expanded = e;
			if (expanded) {
				for (int i = 0; i < getItemsCount(); ++i) {
					// When expanded, item i moves to slot i and stands upright.
					animateItemToSlot(i, i);
					setItemRotation(i, 0);
				}
				
				updateBounds();
			} else {
				for (int i = 0; i < getItemsCount(); ++i) {
					animateItemToSlot(i, 0);
					// When collapsed, all items stack in slot 0 with a random tilt in [-15, 15)
					// degrees: random × 30 − 15.
					setItemRotation(i, (float) (Math.random() * 15.0 * 2.0) - 15);
				}
				
				resetScroller();
			}
		}
	}
	
	/**
	 * Adds a photo to the list and refreshes the bounds for the scroller mechanics.
	 * The photo is added at the beginning of the list 
	 * @param photoPath
	 */
	public void addPhoto(String photoPath, float[] coords) {
		// The photo goes in at index 0 of both the data list and the visible list, keeping their
		// indexes aligned.
		PhotoData pictureInfo = new PhotoData();
		pictureInfo.path = photoPath;
		
		// The coordinates are copied so later changes to the caller's array do not reach the
		// stored photo.
		if (coords != null) pictureInfo.coordinates = Arrays.copyOf(coords, coords.length);
		
		//add item to photo list at the beginning
		photos.add(0, pictureInfo);
		
		//add it in the visible list on the beginning (like the photo list)
		if (expanded) addItem(0, true, true);
		else {
			addItem(0, true, false);
			setItemSlot(0, 0);
			setItemRotation(0, (float) (Math.random() * 15.0 * 2.0) - 15);
			resetScroller();
		}
	}
	
	/**
	 * Removes a photo from the list and its item from the visible list
	 * 
	 * @param thumbnail thumbnail of the photo to remove
	 */
	public void removePhoto(TakenPhotoThumbnail thumbnail) {
		// The index is read before removal so the visible item at the same position is removed.
		int index = photos.indexOf(thumbnail.getPhotoData());
		photos.remove(thumbnail.getPhotoData());
		
		if (expanded) {
			removeItem(index, true);
		} else {
			removeItem(index, false);
			resetScroller();
		}
	}
}
