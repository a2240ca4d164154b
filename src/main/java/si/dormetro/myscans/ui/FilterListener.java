/*
 * Receives the new mode each time the filter popup's selection changes while a listener is
 * attached.
 */
package si.dormetro.myscans.ui;

public interface FilterListener {

    void onFilterChanged(FilterMode mode);
}
