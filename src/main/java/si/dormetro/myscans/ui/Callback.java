/*
 * A single-method hook that the option listeners call after they change a setting.
 */
package si.dormetro.myscans.ui;

public interface Callback {
    void onDone();
}
