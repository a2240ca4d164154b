/*
 * Bound service that starts one background PdfMergeTask per merge request and reports through the
 * caller's PathListener.
 */
package si.dormetro.myscans.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.radaee.pdf.Global;

public class PdfMergeService extends Service
{
	private PdfMergeBinder binder = new PdfMergeBinder(this);
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		Global.a(this);
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	public void mergePdfs(String outputPath, String[] paths, PathListener callback)
	{
		// Wrapping paths in a two-dimensional array passes the whole list as the task's single
		// parameter.
		new PdfMergeTask(this, outputPath, callback).execute(new String[][]{paths});
	}
}
