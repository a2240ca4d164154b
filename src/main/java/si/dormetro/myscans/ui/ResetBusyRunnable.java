package si.dormetro.myscans.ui;

/**
 * Only clears the owner's busy flag when run; nothing else is reset.
 */
class ResetBusyRunnable implements Runnable {
    final AnnotationOptionsPopup owner;

    ResetBusyRunnable(AnnotationOptionsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.busy = false;
    }
}
