/*
 * Client-side entry to MyScansWorkerService that starts edge detection, single-page scans and
 * batch processing, and attaches listeners. Each start method sets isWorking and tells the
 * matching listener, if any, that work has begun. Each listener setter replays state to a late
 * listener: a finished result is delivered and cleared, and a running job gets onStarted.
 */
package si.dormetro.myscans.services;

import android.os.Binder;

import java.util.ArrayList;

import si.dormetro.myscans.render.ScanPage;

public class WorkerBinder extends Binder
{
	final MyScansWorkerService service;
	
	public WorkerBinder(MyScansWorkerService service)
	{
		this.service = service;
	}
	
	public void setResultListener(ResultListener listener)
	{
		service.resultListener = listener;
		
		if(service.resultListener != null)
		{
			// A stored result with no job running means it finished while nobody was listening;
			// delivering it clears it, so it is reported once.
			if(!service.isWorking && service.edges != null)
			{
				service.resultListener.onEdgesReady(service.edges);
				service.clearState();
			}
			else if(service.isWorking)
				service.resultListener.onStarted();
		}
	}
	
	public void setDocumentListener(DocumentListener listener)
	{
		service.documentListener = listener;
		
		if(service.documentListener != null)
		{
			if(!service.isWorking && service.resultPath != null)
			{
				service.documentListener.onLoaded(service.resultPath, service.resultPage);
				service.clearState();
			}
			else if(service.isWorking)
				service.documentListener.onLoadStarted();
		}
	}
	
	public void setProgressListener(ProgressListener listener)
	{
		service.progressListener = listener;
		
		if(service.progressListener != null)
		{
			if(!service.isWorking && service.pendingPages != null)
			{
				if(service.pendingPages.isEmpty())
				{
					service.progressListener.onFinished();
					service.clearState();
				}
				else
				{
					service.progressListener.onStarted();
					// Flush-only run: the empty parameter array makes EdgeProcessTask hand the
					// buffered pages to this listener and then finish.
					new EdgeProcessTask(service, null).execute(new String[0][0]);
				}
			}
			else if(service.isWorking)
				service.progressListener.onStarted();
		}
	}
	
	/**
	 * Results that arrive after this are saved rather than delivered, until a listener is set
	 * again.
	 */
	public void clearListeners()
	{
		service.resultListener = null;
		service.documentListener = null;
		service.progressListener = null;
	}
	
	public void loadEdges(String path)
	{
		service.isWorking = true;
		service.edges = null;
		service.currentPath = path;
		
		if(service.resultListener != null)
			service.resultListener.onStarted();
		
		new EdgeLoadTask(service).execute(service.currentPath);
	}
	
	public void scanPage(String originalPath, String newImagePath, float[] edges, int page)
	{
		service.isWorking = true;
		service.resultPath = null;
		
		if(service.documentListener != null)
			service.documentListener.onLoadStarted();
		
		ScanTask scanTask = new ScanTask(service);
		
		// The request is kept on the service so ScanTask can tell whether it is still the latest
		// one.
		service.scanRequest = new ScanRequest(service);
		
		service.scanRequest.path = originalPath;
		service.scanRequest.outputPath = newImagePath;
		service.scanRequest.edges = edges;
		service.scanRequest.pageIndex = page;
		
		scanTask.execute(service.scanRequest);
	}
	
	public void processPages(String[] paths, float[][] edges)
	{
		service.isWorking = true;
		service.pendingPaths = paths;
		// Each batch gets a fresh list, so any pages still buffered from an earlier batch are
		// discarded.
		service.pendingPages = new ArrayList<ScanPage>();
		
		if(service.progressListener != null)
			service.progressListener.onStarted();
		
		new EdgeProcessTask(service, edges).execute(service.pendingPaths);
	}
}
