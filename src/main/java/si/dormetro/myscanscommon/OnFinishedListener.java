/*
 * One-method callback; PromptRunnable sets a PromptCallback as this listener on the rating dialog.
 */
package si.dormetro.myscanscommon;

public interface OnFinishedListener {
    public void onFinished();
}
