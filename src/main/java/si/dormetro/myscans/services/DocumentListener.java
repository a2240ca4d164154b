/*
 * Receives a page scan's start, then its output path and page index.
 */
package si.dormetro.myscans.services;

public interface DocumentListener
{
	public void onLoadStarted();
	public void onLoaded(String path, int page);
}
