package si.dormetro.filemanager;

import android.support.v4.view.ViewPager;

import si.dormetro.filemanager.views.SearchFragment;

/**
 * File pager: the dots follow the page. Page 0 is the search page; reaching it shows the search
 * view and the top bar's cancel button, leaving it ends the search.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final FileManagerActivity owner;

    PagerChangeListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.pagerDots.setActivePage(position);
        if (position == 0) {
            owner.actionModeActive = true;
            owner.topBar.setSelectionMode(true);
            ((SearchFragment) owner.fileAdapter.getFragmentAt(0)).showSearchView();
        } else if (owner.actionModeActive) {
            owner.exitRenameMode();
            owner.topBar.setSelectionMode(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
