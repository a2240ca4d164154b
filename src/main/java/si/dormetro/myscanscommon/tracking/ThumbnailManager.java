/*
 * Holds two bound services for the whole process: one renders page thumbnails, the other merges
 * PDFs. bindServices must be called first. The connection objects fill in the binder fields
 * asynchronously, and until then createThumbnail does nothing and mergePdfs cannot be used.
 * ThumbnailCallback builds the finished thumbnails using this class's anti-aliasing draw filter.
 */
package si.dormetro.myscanscommon.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import java.io.File;

import si.dormetro.filemanager.StringCallback;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.myscans.services.PathListener;
import si.dormetro.myscans.services.PdfMergeBinder;
import si.dormetro.myscans.services.PdfMergeService;
import si.dormetro.myscans.services.ThumbnailBinder;
import si.dormetro.myscans.services.ThumbnailService;
import si.dormetro.myscanscommon.DrawableIds;

public class ThumbnailManager {
	
	final static String TAG = ThumbnailManager.class.getSimpleName();
	
	static ThumbnailManager instance;
	ThumbnailBinder thumbnailService;
	PdfMergeBinder pdfMergeService;
	
	private ServiceConnection thumbnailConnection = new ThumbnailServiceConnection(this);
	private ServiceConnection pdfMergeConnection = new PdfMergeServiceConnection(this);
	final DrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Created on first use and kept for the rest of the process.
	 */
	public static ThumbnailManager getInstance() {
		if (instance == null)
			instance = new ThumbnailManager();
		return instance;
	}
	
	public void bindServices(Activity activity) {
		activity.bindService(new Intent(activity, ThumbnailService.class), thumbnailConnection, Context.BIND_AUTO_CREATE);
		activity.bindService(new Intent(activity, PdfMergeService.class), pdfMergeConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Must be paired with bindServices on the same activity; unbinding a connection that is not
	 * bound throws.
	 */
	public void unbindServices(Activity activity) {
		activity.unbindService(thumbnailConnection);
		activity.unbindService(pdfMergeConnection);
	}
	
	public void createThumbnail(View cellView, BaseItem baseItem, final StringCallback listener) {
		// The item must be a FileItem, otherwise the cast throws.
		final FileItem item = (FileItem) baseItem;
		final File thumbnailFile = new File(FileUtils.getAppDirectory(), "/" + item.getRelativePath());
		
		final Drawable border = cellView.getContext().getResources().getDrawable(DrawableIds.fm_picture_boarder);
		float bmRatio = border.getIntrinsicWidth() / (float) border.getIntrinsicHeight();
		final float bmW = GridLayout.getInstance().getCellWidth();
		// The height follows the border's aspect ratio: a 200×250 border gives ratio 0.8, so a
		// 160-pixel cell gives bmH 200.
		final float bmH = bmW / bmRatio;
		
		Log.e(TAG, "bmW: " + bmW + ", bmH: " + bmH + ", bmRatio: " + bmRatio);
		
		if (thumbnailService != null && thumbnailFile != null) {
			// Pages are requested at 90% of the final size, e.g. 144×180 for a 160×200 thumbnail,
			// which leaves margin on the final canvas for the tilted pages.
			thumbnailService.loadThumbnails(
					thumbnailFile.getAbsolutePath(), (int)(bmW * 0.9f), (int)(bmH * 0.9f), 0, 3,
					new ThumbnailCallback(this, item, bmW, bmH, border, listener));
		}
	}

	public void mergePdfs(String file, String[] filenames, PathListener callback) {
		// Throws if the merge service has not connected yet.
		pdfMergeService.mergePdfs(file, filenames, callback);
	}
}
