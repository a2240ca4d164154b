/*
 * Starts a drag only if the touch moved less than 8 along X since the press. For example, 100 to
 * 105 starts one.
 */
package si.dormetro.filemanager.views;

class StartDragRunnable implements Runnable {
    final FMMainView view;

    StartDragRunnable(FMMainView view) {
        this.view = view;
    }

    public void run() {
        if (Math.abs(view.pressStartPoint.getX() - view.touchPoint.getX()) < 8) {
            view.setStartDrag(true);
        }
    }
}
