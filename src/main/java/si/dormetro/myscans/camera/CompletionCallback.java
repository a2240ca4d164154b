/*
 * Single no-argument callback that signals an action has completed.
 */
package si.dormetro.myscans.camera;

public interface CompletionCallback {
    void onComplete();
}
