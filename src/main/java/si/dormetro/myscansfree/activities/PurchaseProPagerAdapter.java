/*
 * Pager adapter that serves the activity's prebuilt PurchaseScreenView objects instead of creating
 * views, with the page position indexing both screenViews and screens. Because the view itself is
 * the page key, isViewFromObject is an identity check and destroyItem only detaches the view, so
 * it can be added again later.
 */
package si.dormetro.myscansfree.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import si.dormetro.myscansfree.views.PurchaseScreenView;

class PurchaseProPagerAdapter extends PagerAdapter {

    final PurchaseProVersionActivity activity;

    PurchaseProPagerAdapter(PurchaseProVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PurchaseScreenView view = activity.screenViews.get(position);
        container.addView(view);

        // The screen is shown again each time the page is attached, not only when the view was
        // built.
        view.showScreen(activity.screens[position]);

        return view;
    }

    @Override
    public int getCount() {
        return activity.screens.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
