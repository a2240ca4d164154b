/*
 * Receives the print, mail and gallery actions, with one method for each.
 */
package si.dormetro.myscans.ui;

public interface OptionsCallback {
    void onPrintAction();
    void onMailAction();
    void onGalleryAction();
}
