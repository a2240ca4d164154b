/*
 * Receives the output path once a PDF merge has finished.
 */
package si.dormetro.myscans.services;

public interface PathListener
{
	public void onPathReady(String path);
}
