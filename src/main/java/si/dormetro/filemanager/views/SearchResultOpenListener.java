/*
 * Opens a tapped search result, whose level selects its folder. If that folder has a non-empty
 * description (sent to FMLockActivity as the password hash) and is not the active folder, the file
 * and folder ids are stored on the fragment. FMLockActivity is then started with request code
 * 2222. Otherwise the item goes straight to the activity. Both branches clear focusOnSearch, so
 * returning to search does not refocus the field.
 */
package si.dormetro.filemanager.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import si.dormetro.filemanager.FileManagerActivity;
import si.dormetro.filemanager.acitivities.FMLockActivity;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;

class SearchResultOpenListener implements AdapterView.OnItemClickListener {
  final SearchViewSetupRunnable setup;

    SearchResultOpenListener(SearchViewSetupRunnable setup) {
        this.setup = setup;

    }
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

        // Every result is cast to FileItem, so the list must hold only files.
        FileItem file = (FileItem)setup.fragment.results.get(position);
        FolderItem folder = FileSystem.getInstance().getFolder(setup.fragment.results.get(position).getLevel());
        //check if folder is locked and open it if so
        if (folder.getDescription() != null && !"".equals(folder.getDescription()) &&
                ((FileManagerActivity)setup.fragment.getActivity()).getActiveFolderKey() != folder.getPosition()) {
            setup.fragment.openFileId = file.getPosition();
            setup.fragment.openFolderId = folder.getPosition();
            Intent intent = new Intent(setup.fragment.getActivity().getApplicationContext(), FMLockActivity.class);
            intent.putExtra("activityType", "UNLOCK_FILE");
            intent.putExtra("folderTitle", folder.getName());
            intent.putExtra("activityPasswordHash", folder.getDescription());
            setup.fragment.focusOnSearch = false;
            setup.fragment.startActivityForResult(intent, 2222);
        } else {
            setup.fragment.focusOnSearch = false;
            ((FileManagerActivity)setup.fragment.getActivity()).onItemSelected(setup.fragment.results.get(position));
        }
    }
}
