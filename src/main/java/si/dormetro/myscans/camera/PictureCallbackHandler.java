/*
 * Receives the captured JPEG bytes and chooses how to save them. When a rotation is needed and the
 * bytes decode, a PhotoSaveThread rotates and saves them in the background. Otherwise the raw
 * bytes are written to a new path on this thread, the listener is told, and takingPicture is
 * cleared.
 */
package si.dormetro.myscans.camera;

import android.hardware.Camera;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.opencv.core.Mat;

import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.ImageStorage;

class PictureCallbackHandler implements Camera.PictureCallback {
    final CameraPreviewView preview;

    PictureCallbackHandler(CameraPreviewView preview){
        this.preview = preview;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Example: display 90 plus image 270 gives (90 + 270 + 360) % 360 = 0, so the raw bytes
        // are saved unchanged.
        int rotation = (preview.displayOrientation + preview.imageOrientation + 360) % 360;
        Mat image = null;
        // Decodes only when a rotation is needed; a null decode falls through to saving the raw
        // bytes.
        if(rotation != 0 && (image = BitmapLoader.decodeMat(data)) != null){
            Thread thread = new PhotoSaveThread(this, "Save photo", rotation, image);
            thread.start();
        }else{
            String path = ImageStorage.createImagePath();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(path);
                outputStream.write(data);
                outputStream.close();
                if(preview.previewListener != null)
                    preview.previewListener.onPictureSaved(path, preview.imageOrientation);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally{
                if(outputStream != null)
                    try{
                        outputStream.close();
                    }catch(IOException ex){
                        ex.printStackTrace();
                    }
            }
            preview.takingPicture = false;
        }

        // The camera stops its preview after takePicture, so the preview is restarted here,
        // possibly while a rotated save is still running.
        preview.camera.startPreview();
    }

}
