package si.dormetro.filemanager.views;

import android.view.View;

class PageClickListener2 implements View.OnClickListener {
    final PagedFileFragment fragment;

    PageClickListener2(PagedFileFragment mOffender) {
        this.fragment = mOffender;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is set.
        if (fragment.listener != null) {
            fragment.listener.selectAll();
        }
    }
}
