/*
 * Bound service that renders PDF pages into small bitmaps. requestThumbnails wraps its arguments
 * in a ThumbnailRequest and runs it on a ThumbnailTask, and renderThumbnails does the drawing. The
 * request's callback receives the bitmaps, or null when the document has no pages.
 */
package si.dormetro.myscans.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.radaee.pdf.Document;

import si.dormetro.myscans.render.PageRenderer;
import si.dormetro.myscans.util.CropArea;

public class ThumbnailService extends Service
{
	private ThumbnailBinder binder = new ThumbnailBinder(this);
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	final void requestThumbnails(String path, int width, int height, int count, int startPage, ThumbnailCallback callback)
	{
		ThumbnailTask task = new ThumbnailTask(this);
		
		task.execute(new ThumbnailRequest[]{new ThumbnailRequest(this, path, width, height, count, startPage, callback)});
	}
	
	final Bitmap[] renderThumbnails(ThumbnailRequest request)
	{
		// The document is closed in the finally block on every return path, including the empty
		// one.
		Document document = new Document();
		
		document.Open(request.path, null);
		
		try
		{		
			if(document.GetPageCount() <= 0)
			{
				if(request.callback != null)
					request.callback.onThumbnailsLoaded(null);
				
				return null;
			}
			
			// Renders at most count pages, from startPage to the last page. For example, count 5 with
			// GetPageCount() returning 3 and startPage 1 gives 2 bitmaps.
			Bitmap[] results = new Bitmap[Math.max(0, Math.min(request.count, document.GetPageCount() - request.startPage))];
			
			for(int i = 0; i < results.length; i++)
				results[i] = PageRenderer.renderPageBitmapScaled(document, request.startPage + i, request.width, request.height, 0, CropArea.FULL_AREA, Bitmap.Config.RGB_565);
			
			if(request.callback != null)
				request.callback.onThumbnailsLoaded(results);
			
			return results;
		}
		finally
		{
			document.Close();
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
