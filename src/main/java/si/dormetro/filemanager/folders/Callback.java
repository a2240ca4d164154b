/*
 * A hook with a single method, onAction, which takes no arguments and returns nothing.
 */
package si.dormetro.filemanager.folders;

public interface Callback {

    void onAction();

}
