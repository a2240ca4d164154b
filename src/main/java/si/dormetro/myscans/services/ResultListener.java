/*
 * Receives the start of edge detection and then the detected edges.
 */
package si.dormetro.myscans.services;

public interface ResultListener
{
	public void onStarted();
	public void onEdgesReady(float[] edges);
}
