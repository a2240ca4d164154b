package si.dormetro.filemanager.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import si.dormetro.filemanager.folders.FileItem;

/** Loads the saved thumbnail of a document into an image view off the UI thread. */
public class ImageLoader implements Runnable {

    private final ImageView view;
    private final FileItem item;
    private Activity activity;

    public ImageLoader(ImageView view, FileItem item) {
        this.view = view;
        this.item = item;
    }

    /** Decodes on a new thread and sets the bitmap on the activity's UI thread; no thumbnail, no image. */
    public void load(Activity activity) {
        this.activity = activity;
        view.setImageBitmap(null);
        new Thread(this).start();
    }

    @Override
    public void run() {
        if (item.getFolderPath() == null || "".equals(item.getFolderPath())) {
            return;
        }
        final Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getAppDirectory() + "/" + item.getFolderPath());
        if (bitmap != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setImageBitmap(bitmap);
                }
            });
        }
    }
}
