package si.dormetro.filemanager;

import si.dormetro.filemanager.views.OffsetListener;

/**
 * While the file pager is pulled towards the search page, the top bar fades by the same amount as
 * the color layer.
 */
class TopBarFadeListener implements OffsetListener {
    final FileManagerActivity owner;

    TopBarFadeListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(float positionOffset) {
        if (owner.topBar != null) {
            owner.topBar.setTopBarAlpha(positionOffset);
        }
    }
}
