/*
 * List adapter over a TakenPhotosHorizontalList's photos; each position is both the item id and
 * the index into list.photos. getView reuses a recycled TakenPhotoThumbnail when one is given and
 * binds its PhotoData, which reloads the bitmap. It also attaches a new ThumbnailActionListener,
 * so taps act on the owning list.
 */
package si.dormetro.myscans.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class TakenPhotosAdapter extends BaseAdapter {
    final TakenPhotosHorizontalList list;

    TakenPhotosAdapter(TakenPhotosHorizontalList list){
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TakenPhotoThumbnail thumbnail;
        if(convertView == null)
            thumbnail = new TakenPhotoThumbnail(list.getContext());
        else
            thumbnail = (TakenPhotoThumbnail) convertView;

        PhotoData data = list.photos.get(position);
        thumbnail.setPhotoData(data);
        thumbnail.setTakenPhotoListener(new ThumbnailActionListener(this));
        return thumbnail;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.photos.get(position);
    }

    @Override
    public int getCount() {
        return list.photos.size();
    }
}
