package si.dormetro.myscansfree.activities;

import android.support.v4.view.ViewPager;

/**
 * Only page selection matters here. It refreshes the swipe arrows for the first, last or middle
 * page.
 */
class PurchaseProPageChangeListener implements ViewPager.OnPageChangeListener {

    final PurchaseProVersionActivity activity;

    PurchaseProPageChangeListener(PurchaseProVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.setArrowsForPosition(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
