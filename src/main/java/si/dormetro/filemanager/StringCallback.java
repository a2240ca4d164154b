/*
 * Declares a single-method callback that receives a String result.
 */
package si.dormetro.filemanager;

public interface StringCallback {
	public void onResult(String result);
}
