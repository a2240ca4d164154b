/*
 * Declares one listener method, onHide, with no arguments or result.
 */
package si.dormetro.filemanager.views;

public interface Callback {
    public void onHide();
}
