/*
 * Moves the popup's indicator back to position 0 and then refreshes its options, in that order.
 */
package si.dormetro.myscans.ui;

class ResetRunnable implements Runnable {
    final AnnotationOptionsPopup owner;

    ResetRunnable(AnnotationOptionsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateIndicator(0);
        owner.refreshOptions();
    }
}
