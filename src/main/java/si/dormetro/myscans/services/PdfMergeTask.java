/*
 * Merges several PDF files into one new file off the main thread with the Radaee PDF library, then
 * reports the output path on the main thread. Pages are appended in input order: each source is
 * opened, imported page by page, and closed before the next one is opened.
 */
package si.dormetro.myscans.services;

import android.os.AsyncTask;

import com.radaee.pdf.Document;

import si.dormetro.myscans.util.DebugFlags;

class PdfMergeTask extends AsyncTask<String[], Void, String>
{
	final PdfMergeService service;
	
	private String outputPath;
	private PathListener callback;
	
	@Override
	protected String doInBackground(String[]... params)
	{
		return mergeDocuments(params);
	}
	
	@Override
	protected void onPostExecute(String path)
	{
		onMergeFinished(path);
	}
	
	PdfMergeTask(PdfMergeService service, String outputPath, PathListener callback)
	{
		this.service = service;
		
		this.outputPath = outputPath;
		this.callback = callback;
	}
	
	protected String mergeDocuments(String[]... params)
	{
		String[] paths = params[0];
		
		Document mainDocument = new Document();
		mainDocument.Create(outputPath);
		// The cache file name adds a random number below 1000 to the output path, for example
		// out.pdf_417.
		mainDocument.SetCache(outputPath + "_" + ((int)(Math.random() * 1000)));
		
		Document docs[] = new Document[paths.length];
		Document.ImportContext importContexts[] = new Document.ImportContext[paths.length];
		int allPageCount = 0;
		int addedPages = 0;
		
		
		for(int i = 0; i < docs.length; i++)
		{
			String path = paths[i];
			
			docs[i] = new Document();
			docs[i].Open(path,  null);
			
			importContexts[i] = mainDocument.ImportStart(docs[i]);
			
			// A source whose import cannot be started is closed and skipped, and the merge goes on
			// with the remaining files.
			if(importContexts[i] == null)
			{
				if(DebugFlags.enabled)
					System.out.println("Can import document from file: " + path);
				docs[i].Close();
				continue;
			}
			
			int pageCount = docs[i].GetPageCount();
			allPageCount += pageCount;
			
			for(int j = 0; j < pageCount; j++)
			{
				// addedPages is the insert position, so each imported page lands after those
				// already merged; a failed page leaves no gap, because the position advances only
				// on success.
				if(mainDocument.ImportPage(importContexts[i], j, addedPages))
				{
					addedPages++;
				}
			}
			
			if(DebugFlags.enabled)
			{
				System.out.println("Pages in import: " + docs[i].GetPageCount() + " added pages: " + pageCount + " merged pages: " + addedPages + " from doc: " + path);
			}
			
			importContexts[i].Destroy();
			importContexts[i] = null;
			
			docs[i].Close();
			docs[i] = null;
		}
		
		mainDocument.Save();
		mainDocument.Close();
		
		return outputPath;
	}
	
	protected void onMergeFinished(String path)
	{
		// Reports the output path given at construction, which is the same value mergeDocuments
		// returns.
		if(callback != null)
			callback.onPathReady(outputPath);
	}
}
