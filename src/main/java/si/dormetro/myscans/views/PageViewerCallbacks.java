package si.dormetro.myscans.views;

/**
 * Page viewer events, each with the index of the page.
 */
public interface PageViewerCallbacks {
    void onPageSelected(int index);

    void onPageTapped(int index);

    void onPageSettled(int index);

    /** The viewer was closed and should be hidden. */
    void onViewerClosed();
}
