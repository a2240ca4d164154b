/*
 * Click listener holding an FMMainView whose onClick takes no action on any click.
 */
package si.dormetro.filemanager.views;

import android.view.View;

class MainViewClickListener implements View.OnClickListener {
    final FMMainView mainView;

    MainViewClickListener(FMMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(final View v) {
    }

}
