/*
 * Turns the page bitmaps loaded for one file into a stacked thumbnail. The border is drawn on each
 * page, the pages are layered onto a canvas of the requested size, and the result is saved as PNG
 * under the app directory. The listener then receives the saved path.
 */
package si.dormetro.myscanscommon.tracking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;

import si.dormetro.filemanager.StringCallback;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.utils.FileUtils;

class ThumbnailCallback implements
		si.dormetro.myscans.services.ThumbnailCallback {

	final ThumbnailManager owner;
	final FileItem file;
	final Drawable border;
	final StringCallback listener;
	final float width, height;
	
	ThumbnailCallback(ThumbnailManager owner, FileItem file, float bmW, float bmH, Drawable border, StringCallback listener) {
		this.owner = owner;
		this.file = file;
		this.width = bmW;
		this.height = bmH;
		this.border = border;
		this.listener = listener;
	}
	
	@Override
	public void onThumbnailsLoaded(Bitmap[] bitmaps) {
		// With no bitmaps the listener is never called, so a caller waiting on it gets nothing.
		if (bitmaps == null || bitmaps.length == 0) {
			Log.e(ThumbnailManager.TAG, "Thumbnail bitmap returned null. File:" + file.getRelativePath());
			return;
		}
		
		Bitmap firstBitmap = bitmaps[0];
		Bitmap finalBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(finalBitmap);
		c.setDrawFilter(owner.drawFilter);
		
		// GENERATE PICTURE BORDERS
		border.setBounds(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight());
		// The border bounds come from the first bitmap, so every page is framed at the first
		// page's size. Drawing on each page needs that bitmap to be mutable.
		for (int i = 0; i < bitmaps.length; i++) {
			Canvas frameCanvas = new Canvas(bitmaps[i]);
			border.draw(frameCanvas);
		}
		
		// DRAW ALL BITMAPS
		int x = (int) ((finalBitmap.getWidth() - firstBitmap.getWidth()) / 2f);
		int y = (int) ((finalBitmap.getHeight() - firstBitmap.getHeight()) / 2f);
		border.setBounds(x, y, x + firstBitmap.getWidth(), y + firstBitmap.getHeight());
		
		// Pages are drawn from last to first, so page 0 ends up on top and untilted; page 1 turns
		// by -4 degrees and page 2 by +4, around the canvas centre. Each source bitmap is recycled
		// right after it is drawn and must not be used afterwards.
		for (int i = bitmaps.length - 1; i >= 0; i--) {
			c.save();
			// pages behind the first one are tilted alternately by 4 degrees
			c.rotate((i != 0 ? (int) (4 * Math.pow(-1, i)) : 0), finalBitmap.getWidth() / 2f, finalBitmap.getHeight() / 2f);
			c.drawBitmap(bitmaps[i], border.getBounds().left, border.getBounds().top, null);
			c.restore();
			bitmaps[i].recycle();
		}
		
		// SAVE THUMBNAIL TO DISK
		String savePath = FileUtils.getAppDirectory() + "/" + file.getThumbnailPath();
		File newFile = new File(savePath);
		// Missing parent folders are created before the file is saved.
		if (!newFile.getParentFile().exists())
			newFile.getParentFile().mkdirs();
		FileUtils.saveBitmap(finalBitmap, savePath, Bitmap.CompressFormat.PNG);
		if (listener != null)
			listener.onResult(savePath);
	}

}
