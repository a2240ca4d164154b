/*
 * Detects a page's edges off the main thread from the first path given. It stores the result on
 * the worker service and either hands it to the result listener or saves it for a listener that
 * attaches later.
 */
package si.dormetro.myscans.services;

import android.os.AsyncTask;

import si.dormetro.myscans.util.EdgeDetector;

class EdgeLoadTask extends AsyncTask<String, Void, float[]>
{
	final MyScansWorkerService service;
	
	EdgeLoadTask(MyScansWorkerService service)
	{
		this.service = service;
	}
	
	@Override
	protected float[] doInBackground(String... params)
	{
		return computeEdges(params);
	}
	
	@Override
	protected void onPostExecute(float[] result)
	{
		onEdgesLoaded(result);
	}
	
	protected float[] computeEdges(String... paths)
	{
		return EdgeDetector.computeEdges(paths[0]);
	}
	
	protected void onEdgesLoaded(float[] result)
	{
		super.onPostExecute(result);
		
		service.edges = result;
		service.isWorking = false;
		 
		// With a listener, the result is handed over and the service state is cleared; otherwise
		// it stays saved until WorkerBinder.setResultListener replays it.
		if(service.resultListener != null)
		{
			service.resultListener.onEdgesReady(service.edges);
			service.clearState();
		}
		else
			service.saveState();
	}
}
