package si.dormetro.myscans.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import si.dormetro.myscans.annotations.StampDrawingView;
import si.dormetro.myscans.render.DocumentManager;

/**
 * One page view per document page. The view shown is the viewer's annotation view; each view's
 * tag holds its page index.
 */
class PageViewerAdapter extends PagerAdapter {
    final PageViewer viewer;

    PageViewerAdapter(PageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public int getCount() {
        return DocumentManager.getInstance().pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StampDrawingView view = new StampDrawingView(container.getContext());
        view.setTag(position);
        view.setPdfPage(DocumentManager.getInstance().pages.get(position));
        container.addView(view);
        viewer.annotationViews.add(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        StampDrawingView view = (StampDrawingView) object;
        view.cancelLoad();
        viewer.annotationViews.remove(view);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are deleted, added and moved, so every view is made again on a change.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (viewer.annotationView != object) {
            viewer.annotationView = (StampDrawingView) object;
            viewer.updateTouchBounds();
        }
    }
}
