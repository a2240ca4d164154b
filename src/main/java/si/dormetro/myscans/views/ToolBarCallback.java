package si.dormetro.myscans.views;

/**
 * Three actions that take no arguments, so implementers get no view or event.
 */
public interface ToolBarCallback {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();
}
