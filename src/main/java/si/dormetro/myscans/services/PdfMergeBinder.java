/*
 * Binder returned by PdfMergeService that lets bound clients start a merge, forwarding the call
 * straight to the service.
 */
package si.dormetro.myscans.services;

import android.os.Binder;

public class PdfMergeBinder extends Binder
{
	final PdfMergeService service;
	
	public PdfMergeBinder(PdfMergeService service)
	{
		this.service = service;
	}
	
	public void mergePdfs(String outputPath, String[] paths, PathListener callback)
	{
		service.mergePdfs(outputPath, paths, callback);
	}
}
