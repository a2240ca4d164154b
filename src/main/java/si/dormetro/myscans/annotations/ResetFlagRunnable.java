package si.dormetro.myscans.annotations;

/**
 * Completion callback for the rotation. It re-enables onRotateAction by clearing rotating.
 */
class ResetFlagRunnable implements Runnable {
    final CropActionHandler handler;

    ResetFlagRunnable(CropActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.rotating = false;
    }
}
