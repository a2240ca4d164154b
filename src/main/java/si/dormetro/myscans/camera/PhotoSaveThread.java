/*
 * Saves a decoded picture that needs rotating, away from the camera callback. It rotates the Mat
 * when rotation is nonzero, writes the result to a new image path and releases it. Then it posts a
 * PhotoSavedNotifier to the preview's handler, so the listener hears of the path on that thread,
 * and clears takingPicture.
 */
package si.dormetro.myscans.camera;

import org.opencv.core.Mat;

import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.ImageStorage;

class PhotoSaveThread extends Thread {
    final PictureCallbackHandler saver;
    final int rotation;
    final Mat image;

    PhotoSaveThread(PictureCallbackHandler saver, String name, int rotation, Mat image){
        super(name);
        this.saver = saver;
        this.rotation = rotation;
        this.image = image;
    }

    @Override
    public void run() {
        super.run();

        Mat rotated;
        String path = ImageStorage.createImagePath();
        if(rotation!=0)
            rotated = BitmapLoader.rotate(image, rotation);
        else
            rotated = image;

        // The original is released only when rotation made a separate Mat; otherwise rotated is
        // the same object and is released after saving.
        if(rotated != image)
            image.release();
        ImageStorage.saveImage(rotated, path);
        rotated.release();

        saver.preview.handler.post(new PhotoSavedNotifier(this, path));
        saver.preview.takingPicture = false;
    }

}
