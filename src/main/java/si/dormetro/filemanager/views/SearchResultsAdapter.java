/*
 * Feeds a list of search hits to a list view, one row per item showing its name, relative modified
 * time, containing folder title and thumbnail, on alternating gray and black backgrounds. Rows are
 * recycled through a SearchViewHolder kept in each row's tag. Each row's folder area gets a
 * SearchItemClickListener that opens the folder named by the item's level.
 */
package si.dormetro.filemanager.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import si.dormetro.filemanager.DrawableIds;
import si.dormetro.filemanager.LayoutIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.utils.DateFormatter;
import si.dormetro.filemanager.utils.ImageLoader;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;

public class SearchResultsAdapter extends BaseAdapter {

    private static final String TAG = SearchResultsAdapter.class.getSimpleName();

    /**
     * Static, so every adapter shares it; each constructor replaces it with one from its own
     * activity.
     */
    private static LayoutInflater inflater = null;
    Activity activity;
    List<BaseItem> items;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Replaces the list reference only; the adapter is not notified of the change here.
     */
    public void setItems(List<BaseItem> updatedItems) {
        items = updatedItems;
    }

    public SearchResultsAdapter(Activity activity, List<BaseItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public BaseItem getItemAt(int index) {
        return items.get(index);
    }

    public long getItemId(int index) {
        // Ids are row indexes, so an item's id changes when the list changes.
        return index;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries its holder, so its children are not looked up again.
            holder = (SearchViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(LayoutIds.search_iten, null);
            holder = new SearchViewHolder();
            holder.title = (TextView) convertView.findViewById(ViewIds.search_title);
            holder.date = (TextView) convertView.findViewById(ViewIds.search_date);
            holder.folderTitle = (TextView) convertView.findViewById(ViewIds.search_folder_title);
            holder.folderContainer = (LinearLayout) convertView.findViewById(ViewIds.search_folder_container);
            holder.thumb = (ImageView) convertView.findViewById(ViewIds.search_thumb);
            convertView.setTag(holder);
        }
        holder.title.setText(items.get(index).getName());
        // Every item must be a FileItem; another BaseItem fails this cast.
        holder.date.setText(DateFormatter.formatRelative((((FileItem) items.get(index)).getModified()), activity.getBaseContext(), false));
        int level = items.get(index).getLevel();
        holder.folderTitle.setText(FileSystem.getInstance().getFolderTitle(level));
        // A fresh listener on each bind, so a recycled row opens the folder of the item it now
        // shows.
        holder.folderContainer.setOnClickListener(new SearchItemClickListener(this, level));
        new ImageLoader(holder.thumb, (FileItem) items.get(index)).load(activity);
        // Set on every bind, since a recycled row keeps the background of the row it showed
        // before: row 0 is gray, row 1 black.
        if (index % 2 == 0) {
            convertView.setBackgroundResource(DrawableIds.file_search_gray_background);
        } else {
            convertView.setBackgroundResource(DrawableIds.file_search_black_background);
        }
        return convertView;
    }
}
