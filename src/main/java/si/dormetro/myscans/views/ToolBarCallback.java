/*
 * Declares the three actions a toolbar reports: left, right and title.
 */
package si.dormetro.myscans.views;

public interface ToolBarCallback {
    void onLeftAction();

    void onRightAction();

    void onTitleAction();
}
