/*
 * Page change listener whose three callbacks all have empty bodies, so it reacts to no scroll,
 * selection or scroll-state change.
 */
package si.dormetro.filemanager;

import android.support.v4.view.ViewPager;

/**
 * Folder pager: page changes need no reaction.
 */
class PageSelectedNoOpListener implements ViewPager.OnPageChangeListener {
    final FileManagerActivity owner;

    PageSelectedNoOpListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Selection changes nothing here; PagerChangeListener, on the file pager, is the one that
     * moves the dots and the search state.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
