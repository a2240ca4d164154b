/*
 * Callback interface receiving a reset signal and individual x, y points.
 */
package si.dormetro.myscans.annotations;

public interface PointListener {
	void onReset();

	void onPoint(float x, float y);
}
