/*
 * Sets the main view's moving flag back to false when run.
 */
package si.dormetro.filemanager.views;

class ClearFlagRunnable implements Runnable {
    final FMMainView view;


    ClearFlagRunnable(FMMainView view) {
        this.view = view;
    }

    public void run() {
        view.moving = false;
    }
}
