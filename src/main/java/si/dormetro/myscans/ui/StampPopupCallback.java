/*
 * Receives the stamp popup's two events: a stamp being picked and a request to edit.
 */
package si.dormetro.myscans.ui;

public interface StampPopupCallback {
    void onStampPicked();
    void onEditRequested();
}
