package si.dormetro.myscans.ui;

/**
 * Posted 100 ms after dismiss; it clears the flag that isBusy returns.
 */
class StampPopupDismissTask implements Runnable {
    final StampPopup popup;

    StampPopupDismissTask(StampPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.busy = false;
    }
}
