/*
 * Bound service that holds the state of scan jobs run by its binder and tasks: detected edges, the
 * last scanned page's output path and index, and the pages from a batch. Tasks write their results
 * into the package-private fields. They then either hand the results to an attached listener and
 * call clearState, or call saveState so a later listener can collect them. Saved results are
 * reloaded from preferences on create and on each start command.
 */
package si.dormetro.myscans.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.ArrayList;

import si.dormetro.myscans.render.ScanPage;

public class MyScansWorkerService extends Service
{
	private static String WORKING_KEY = "worker_IsWorking";
	private static String EDGES_KEY = "edgDet_ResultEdges";
	private static String IMAGE_PATH_KEY = "persCorr_NewImagePath";
	private static String ROTATION_KEY = "persCorr_Rotation";
	
	/**
	 * Created with the service, so each bind returns this same binder.
	 */
	private WorkerBinder binder = new WorkerBinder(this); 
	
	ResultListener resultListener;
	DocumentListener documentListener;
	ProgressListener progressListener;
	
	boolean isWorking = false;
	
	/**
	 * Detected edges; loadState reads back exactly eight values.
	 */
	float[] edges;
	
	String currentPath;
	
	String resultPath = null;
	int resultPage = 0;
	
	ScanRequest scanRequest;
	String[] pendingPaths;
	
	/**
	 * WorkerBinder.processPages sets a new empty list for each batch, and clearState sets it back
	 * to null.
	 */
	ArrayList<ScanPage> pendingPages;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		loadState();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		loadState();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Only edges, resultPath and resultPage persist; isWorking, the pending paths and the pending
	 * pages live in memory only.
	 */
	final void saveState()
	{
		SharedPreferences preferences = ServiceManager.getPreferences(this);
		writeEdges(preferences, EDGES_KEY, edges);
		
		SharedPreferences.Editor editor = ServiceManager.getEditor(this);
		editor.putString(IMAGE_PATH_KEY, resultPath);
		editor.putInt(ROTATION_KEY, resultPage);
		editor.commit();
	}
	
	private void loadState()
	{
		SharedPreferences preferences = ServiceManager.getPreferences(getApplicationContext());
		
		// Null when the eighth value was never stored, which is how a missing result shows up.
		edges = readEdges(preferences, EDGES_KEY, 8);
		resultPath = preferences.getString(IMAGE_PATH_KEY, null);
		resultPage = preferences.getInt(ROTATION_KEY, 0);
	}
	
	final void clearState()
	{
		ServiceManager.clearPreferences(this);
		
		isWorking = false;
		edges = null;
		currentPath = null;
		resultPath = null;
		resultPage = 0;
		scanRequest = null;
		pendingPaths = null;
		pendingPages = null;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	// Each value is stored under the key followed by its index
	private float[] readEdges(SharedPreferences preferences, String key, int edgeCount)
	{
		float[] edges = null;
		
		// The presence of the last index, for example key + 7 for eight values, stands for the
		// whole set being stored.
		if(preferences.contains(key + (edgeCount - 1)))
		{
			edges = new float[edgeCount];
			
			for(int i = 0; i < edges.length; i++)
			{
				edges[i] = preferences.getFloat(key + i, 0);
			}
		}
		
		return edges;
	}
	
	private void writeEdges(SharedPreferences preferences, String key, float[] edges)
	{
		removeEdges(preferences, key);
		
		if(edges != null)
		{
			SharedPreferences.Editor editor = preferences.edit();
			
			for(int i = 0; i < edges.length; i++)
			{
				editor.putFloat(key + i, edges[i]);
			}
			
			editor.commit();
		}
	}
	
	private void removeEdges(SharedPreferences preferences, String key)
	{
		SharedPreferences.Editor editor = preferences.edit();
		
		// Removes key + 0, key + 1 and so on until the first missing index, up to 1000 entries, so
		// an older array stored this way is wiped before the new one is written.
		for(int i = 0; i < 1000; i++)
		{
			if(preferences.contains(key + i))
				editor.remove(key + i);
			else
				break;
		}
		
		editor.commit();
	}

}
