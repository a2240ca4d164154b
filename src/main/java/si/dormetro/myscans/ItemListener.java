/*
 * Callbacks for item taps, moves from start to end, and long presses, each by item index.
 */
package si.dormetro.myscans;

public interface ItemListener {

	void onItemClick(int position);

	void onItemMoved(int start, int end);

	void onItemLongPress(int position);

}
