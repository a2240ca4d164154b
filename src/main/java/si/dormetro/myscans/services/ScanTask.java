/*
 * Writes a scanned page to a file in the background from a ScanRequest. It then records the result
 * path and page index on the worker service and either delivers them or saves them.
 */
package si.dormetro.myscans.services;

import android.os.AsyncTask;

import si.dormetro.myscans.util.EdgeDetector;

class ScanTask extends AsyncTask<ScanRequest, Void, String>
{
	final MyScansWorkerService service;
	ScanRequest request;
	
	ScanTask(MyScansWorkerService service)
	{
		this.service = service;
	}
	
	@Override
	protected String doInBackground(ScanRequest... params)
	{
		return scan(params);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		onScanFinished(result);
	}
	
	protected String scan(ScanRequest... params)
	{
		request = params[0];
		
		return EdgeDetector.scanToFile(request.path, request.outputPath, request.edges, request.pageIndex, null);
	}
	
	protected void onScanFinished(String result)
	{
		super.onPostExecute(result);
		
		service.resultPath = result;
		// Only the latest request clears isWorking. If scanPage was called again before this scan
		// finished, the service's scanRequest is the newer one and the service stays busy.
		if(service.scanRequest == request)
			service.isWorking = false;
		
		service.resultPage = request.pageIndex;
		
		if(service.documentListener != null)
		{
			service.documentListener.onLoaded(service.resultPath, request.pageIndex);
			service.clearState();
		}
		else
			service.saveState();
	}
}
