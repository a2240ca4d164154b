/*
 * Holds one page scan's input and output paths, page index and edges for ScanTask.
 */
package si.dormetro.myscans.services;

class ScanRequest
{
	final MyScansWorkerService service;
	
	String path;
	String outputPath;
	int pageIndex;
	
	float[] edges;
	
	ScanRequest(MyScansWorkerService service)
	{
		this.service = service;
	}
}
