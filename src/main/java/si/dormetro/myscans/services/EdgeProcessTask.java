/*
 * Applies stored edges to a batch of images in the background, turning each one that EdgeDetector
 * accepts into an auto-toned ScanPage. Pages go straight to the progress listener, or are buffered
 * in the service's pendingPages while none is attached. Run with no paths, the task only flushes
 * that buffer to a newly attached listener.
 */
package si.dormetro.myscans.services;

import android.os.AsyncTask;

import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.util.EdgeDetector;

class EdgeProcessTask extends AsyncTask<String[], Void, Void>
{
	final MyScansWorkerService service;
	float[][] edges;
	
	@Override
	protected Void doInBackground(String[]... params)
	{
		return processPages(params);
	}
	
	public EdgeProcessTask(MyScansWorkerService service, float[][] edges)
	{
		this.service = service;
		this.edges = edges;
	}
	
	protected Void processPages(String[]... params)
	{
		// An empty params array is the flush-only run started by WorkerBinder.setProgressListener;
		// buffered pages are reported at full progress.
		if(params.length < 1)
		{
			if(service.progressListener != null)
			{
				deliverPendingPages(1);
				service.progressListener.onFinished();
				
				service.clearState();
			}
		}
		else
		{
			String[] paths = params[0];
			
			// Pages are walked from last to first, and edges[i] must line up with paths[i]. For
			// four paths, progress runs 1 - 3/4 = 0.25, then 0.5, 0.75, and 1.0 for the first
			// path.
			for(int i = paths.length - 1; i >= 0; i--)
			{
				float progress = 1f - ((float)i / paths.length);
				
				ScanPage page = new ScanPage();
				page.setOriginalPath(paths[i]);
				
				boolean scanned = EdgeDetector.applyEdges(page.getOriginalPath(), page, edges[i]);
				
				// Images for which applyEdges returns false are dropped without any report.
				if(scanned)
				{	
					page.applyFilter(FilterMode.AUTOTONE, null, false);
					
					if(service.progressListener != null)
					{
						// Buffered pages are delivered first, so the listener receives pages in
						// processing order.
						deliverPendingPages(progress);
						service.progressListener.onPageProgress(progress, page);
					}
					else
						service.pendingPages.add(page);
				}
			}
			
			service.isWorking = false;
			
			if(service.progressListener != null)
			{
				service.progressListener.onFinished();
				service.clearState();
			}
			else
				service.saveState();
		}
		
		return null;
	}
	
	// Delivers pages that were finished while no listener was attached
	private void deliverPendingPages(float progress)
	{
		for(int i = 0; i < service.pendingPages.size(); i++)
		{
			service.progressListener.onPageProgress(progress, service.pendingPages.get(i));
		}
		
		service.pendingPages.clear();
	}
}
