/*
 * Runnable that fades a DelayedView to zero alpha, passing itself to a HideAnimatorListener.
 */
package si.dormetro.filemanager.views;

class FadeOutTask implements Runnable {

    final DelayedView view;

    FadeOutTask(DelayedView view) {
        this.view = view;
    }

    public void run() {
        view.animate().alpha(0).setListener(new HideAnimatorListener(this)).start();
    }

}
