/*
 * Keeps the swipe arrows of PurchaseProVersionActivity in step with the ViewPager: each newly
 * selected page index goes to setArrowsForPosition, while scroll progress and scroll-state changes
 * are ignored.
 */
package si.dormetro.myscansfree.activities;

import android.support.v4.view.ViewPager;

class PurchaseProPageChangeListener implements ViewPager.OnPageChangeListener {

    final PurchaseProVersionActivity activity;

    PurchaseProPageChangeListener(PurchaseProVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.setArrowsForPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
