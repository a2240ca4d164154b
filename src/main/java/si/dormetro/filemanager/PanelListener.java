/*
 * A pager callback that holds the owning activity and adds no methods of its own.
 */
package si.dormetro.filemanager;

import si.dormetro.filemanager.views.PagerCallback;

class PanelListener implements PagerCallback {

    final FileManagerActivity owner;

    PanelListener(FileManagerActivity owner) {
        this.owner = owner;
    }
}
