package si.dormetro.myscans.views;

import android.support.v4.view.ViewPager;

/**
 * Tells the viewer's listener which page was selected, and which one the pager came to rest on.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PageViewer viewer;

    PageChangeListener(PageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (viewer.pageViewerListener != null) {
            viewer.pageViewerListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewer.pageViewerListener != null) {
            viewer.pageViewerListener.onPageSettled(viewer.getCurrentItem());
        }
    }
}
