/*
 * Receives a batch run's start, each finished page with its progress fraction, and the run's end.
 */
package si.dormetro.myscans.services;

import si.dormetro.myscans.render.ScanPage;

public interface ProgressListener
{
	public void onStarted();
	public void onPageProgress(float progress, ScanPage page);
	public void onFinished();
}
