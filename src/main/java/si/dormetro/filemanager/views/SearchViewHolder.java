/*
 * Caches a search row's child views so recycled rows skip findViewById.
 */
package si.dormetro.filemanager.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchViewHolder {
    TextView title;
    TextView date;
    TextView folderTitle;
    LinearLayout folderContainer;
    ImageView thumb;
}
