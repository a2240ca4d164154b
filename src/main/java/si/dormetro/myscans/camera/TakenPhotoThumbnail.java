/*
 * Thumbnail for a taken photo, drawn by BitmapPageView with a border overlay and a cancel button
 * at the top-right corner. Setting PhotoData decodes the photo from its path at the current
 * bitmap's size. applyViewRect places the cancel button and decodes the photo again at the view
 * rectangle's size. Taps go through a GestureDetector to ThumbnailGestureListener, which reports
 * cancel or image taps to the PhotoThumbnailListener.
 */
package si.dormetro.myscans.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.CropArea;
import si.dormetro.myscans.views.BitmapPageView;
import si.dormetro.myscanscommon.DrawableIds;

public class TakenPhotoThumbnail extends BitmapPageView {

    private PhotoData photoData;
    Drawable cancelButton;
    private GestureDetector gestureDetector;
    PhotoThumbnailListener listener;

    public TakenPhotoThumbnail(Context context) {
        super(context);
    }

    @Override
    public void initView(){
        super.initView();
        // Initial bitmap whose size reloadBitmap uses until real view bounds arrive.
        setBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.ic_launcher));
        super.setOverlay(getContext().getResources().getDrawable(DrawableIds.camera_picture_boarder), 0.15f);
        super.setEmptyBitmapThumb(getContext().getResources().getDrawable(DrawableIds.camera_picture_boarder));
        setBitmapFitType(CropArea.FULL_AREA);
        setMargins(0.1f, 0.1f);
        cancelButton = getContext().getResources().getDrawable(DrawableIds.cancel_circle_button);
        GestureDetector.OnGestureListener gestureListener = new ThumbnailGestureListener(this);
        // In the layout editor gestureDetector stays null.
        if(!isInEditMode())
            gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public void setPhotoData(PhotoData photoData){
        this.photoData = photoData;
        reloadBitmap();
    }

    public PhotoData getPhotoData(){
        return photoData;
    }

    /**
     * Before any view rectangle arrives, the current bitmap is the launcher icon from initView, so
     * that icon's size is used. photoData must already be set.
     */
    public void reloadBitmap() {
        decodeBitmap(getBitmap().getWidth(), getBitmap().getHeight());
    }

    /**
     * Reads photoData's path, so photoData must be set first.
     */
    public void decodeBitmap(int width, int height){
        Bitmap bitmap = BitmapLoader.loadBitmap(photoData.path, width, height, CropArea.FULL_AREA, 0);
        setBitmap(bitmap);
    }

    public void setTakenPhotoListener(PhotoThumbnailListener listener){
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Kept from the down on, so the tap's up reaches the gesture listener.
        return true;
    }

    @Override
    public void applyImageRect(RectF rectF) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the cancel button sits above the photo and the overlay.
        cancelButton.draw(canvas);
    }

    /**
     * The cancel button is a square whose side is half the rect width, pushed outward by 30% of
     * that side past the top-right corner. For a rect 200 wide with top 0 and right 200, the side
     * is 100 and the offset 30, giving bounds 130,-30 to 230,70.
     */
    @Override
    public void applyViewRect(RectF rectF) {
        float radius = rectF.width() * 0.5f;
        float bOffset = radius * 0.3f;
        int left = (int) (rectF.right - radius + bOffset), top = (int) (rectF.top - bOffset), right = (int) (rectF.right + bOffset), bottom = (int) (rectF.top + radius - bOffset);
        cancelButton.setBounds(left, top, right, bottom);
        decodeBitmap((int) rectF.width(), (int) rectF.height());
    }
}
