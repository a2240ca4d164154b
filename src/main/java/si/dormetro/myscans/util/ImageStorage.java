/*
 * Manages the app's scratch storage in a hidden ".myScansTemp" folder on external storage and
 * reads and writes images there. initDirectories removes stale and current temp trees and rebuilds
 * the subfolders that the path builders (camera, originals, perspective, filtered) point into.
 * Those builders only make names; of the path methods, only createImagePath and getTempDir create
 * folders. Images are written as JPEG through OpenCV: a Bitmap becomes a Mat, is converted to BGR,
 * written, then released. Files are moved or copied between folders or out to the public Pictures
 * folder, and deletion renames each entry before removing it.
 */
package si.dormetro.myscans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class ImageStorage
{
    private static final String TAG = ImageStorage.class.getName();

    /**
     * Loads the OpenCV native library once, when the class is first used, so the Utils, Imgproc
     * and Imgcodecs calls below can run.
     */
    static
    {
        System.loadLibrary("opencv_java");
    }

    /**
     * Returns false and touches nothing unless external storage is mounted writable. Expired
     * "temp<time>" folders go first, then the plain temp tree is wiped so each run starts empty.
     * Folders are made parent before child because mkdir does not create missing parents, and
     * mkdir results are not checked.
     */
    public static boolean initDirectories()
    {
        boolean isWritable = ImageStorage.isStorageWritable();

        if (isWritable)
        {
            // delete expired temps directories
            ImageStorage.deleteExpiredTemps();

            ImageStorage.deleteRecursive(new File(
                    Environment.getExternalStorageDirectory(), "/.myScansTemp/temp"));

            File mainDir = new File(Environment.getExternalStorageDirectory(), "/.myScansTemp");
            mainDir.mkdir();

            File tempDir = new File(Environment.getExternalStorageDirectory(),
                                    "/.myScansTemp/temp");
            tempDir.mkdir();

            File perspectiveImages = new File(Environment.getExternalStorageDirectory(),
                                              "/.myScansTemp/temp/perspectiveImages");
            perspectiveImages.mkdir();

            File filteredImages = new File(Environment.getExternalStorageDirectory(),
                                           "/.myScansTemp/temp/filteredImages");
            filteredImages.mkdir();

            File correctedImages = new File(Environment.getExternalStorageDirectory(),
                                            "/.myScansTemp/temp/correctedImages");
            correctedImages.mkdir();

            File originalImages = new File(Environment.getExternalStorageDirectory(),
                                           "/.myScansTemp/temp/originalImages");
            originalImages.mkdir();

            File camImages = new File(Environment.getExternalStorageDirectory(),
                    "/.myScansTemp/temp/cam");
            camImages.mkdir();
        }

        return isWritable;
    }

    /**
     * Looks at top-level entries of the app root that are directories named "temp" followed by a
     * number, read as a deadline in epoch milliseconds, and deletes those whose deadline is now or
     * past. For example, "temp123" parses to 123, long past, so it is removed. "tempABC" fails to
     * parse and is skipped, and plain "temp" (length 4) is not handled here. A missing root makes
     * list() return null, so nothing happens.
     */
    public static void deleteExpiredTemps()
    {
        String[] files = (new File(getAppRoot())).list();
        if (files != null)
        {
            for (int i = 0; i < files.length; ++i)
            {
                String[] parts = files[i].split("/");
                String name = parts[parts.length - 1];

                if(name.length() > 4)
                {
                    if (name.startsWith("temp"))
                    {
                        File file = new File(getAppRoot(), files[i]);
                        if (file.isDirectory())
                        {
                            //Length of 'temp' is 4, the rest of the name is a timestamp
                            long time;
                            try
                            {
                                time = Long.valueOf(name.substring(4));
                            }
                            catch (Exception ex)
                            {
                                continue;
                            }

                            //If time to delete is past, delete this directory..
                            long ttl = (time - System.currentTimeMillis());
                            if (ttl <= 0)
                            {
                                ImageStorage.deleteRecursive(file);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves bitmap to jpeg
     */
    public static boolean saveBitmap(Bitmap bitmap, String path)
    {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888)
        {
            // other configs are passed on without conversion
        }

        //Bitmap to Mat
        Mat target = new Mat();
        // bitmapToMat yields a 4-channel RGBA Mat, which saveMat converts and then releases; the
        // Bitmap itself is not changed.
        Utils.bitmapToMat(bitmap, target);
        boolean status = ImageStorage.saveMat(target, path);

        return status;
    }

    public static boolean saveMat(Mat source, String filePath)
    {
        return saveMatQuality(source, filePath, false);
    }

    /**
     * Uses JPEG quality 100 when highQuality is set, otherwise 95. The source Mat is converted in
     * place and then released, so the caller must not use it afterwards. Returns imwrite's result,
     * which is false when the file cannot be written.
     */
    public static boolean saveMatQuality(Mat source, String filePath, boolean highQuality)
    {
        int[] params;

        if (highQuality)
        {
            params = new int[]{Imgcodecs.IMWRITE_JPEG_QUALITY, 100};
        }
        else
        {
            params = new int[]{Imgcodecs.IMWRITE_JPEG_QUALITY, 95};
        }

        MatOfInt par = new MatOfInt();
        par.fromArray(params);

        //Convert from RGB(A) channel order to BGR for writing
        if (source.channels() >= 3)
        {
            // imwrite expects BGR order. A 4-channel RGBA Mat becomes 3-channel BGR and loses
            // alpha, while a single-channel Mat is written unchanged.
            Imgproc.cvtColor(source, source, Imgproc.COLOR_RGB2BGR);
        }

        boolean result = Imgcodecs.imwrite(filePath, source, par);

        //Release matrix
        source.release();
        return result;
    }

    /**
     * Returns the root as a string without a trailing slash and does not create it.
     */
    public static String getAppRoot()
    {
        return Environment.getExternalStorageDirectory() + "/.myScansTemp";
    }

    /**
     * The name is "<millis>_<0..9999>.jpg", so two calls in the same millisecond clash only if the
     * random parts match too. The cam folder must already exist, for example from initDirectories.
     */
    public static String newCamImagePath()
    {
        return (new File(Environment.getExternalStorageDirectory(), "/.myScansTemp/temp/cam/"
                + System.currentTimeMillis() + "_" + (int)(Math.random() * 10000)
                        + ".jpg")).getAbsolutePath();
    }

    /**
     * A new path for a camera photo; the cam directory is made if it is missing.
     */
    public static String createImagePath()
    {
        // mkdirs also creates missing parents, so this works even if initDirectories never ran.
        new File(Environment.getExternalStorageDirectory(), "/.myScansTemp/temp/cam").mkdirs();
        return newCamImagePath();
    }

    /**
     * Saves an RGB(A) photo as JPEG; like saveMat it converts and releases the Mat.
     */
    public static boolean saveImage(Mat image, String path)
    {
        return saveMat(image, path);
    }

    /**
     * Uses the same naming as newCamImagePath, in originalImages, and does not create the folder.
     */
    public static String newOriginalImagePath()
    {
        return (new File(Environment.getExternalStorageDirectory(),
                "/.myScansTemp/temp/originalImages/" + System.currentTimeMillis() + "_"
                        + (int)(Math.random() * 10000) + ".jpg")).getAbsolutePath();
    }

    /**
     * Uses the same naming, in perspectiveImages, which must already exist.
     */
    public static String newPerspectiveImagePath()
    {
        return (new File(Environment.getExternalStorageDirectory(),
                "/.myScansTemp/temp/perspectiveImages/" + System.currentTimeMillis() + "_"
                        + (int)(Math.random() * 10000) + ".jpg")).getAbsolutePath();
    }

    /**
     * Uses the same naming, in filteredImages, which must already exist.
     */
    public static String newFilteredImagePath()
    {
        return (new File(Environment.getExternalStorageDirectory(),
                "/.myScansTemp/temp/filteredImages/" + System.currentTimeMillis() + "_" + (int)(
                        Math.random() * 10000) + ".jpg")).getAbsolutePath();
    }

    /**
     * Keeps the file name and returns the new absolute path inside originalImages, or null when
     * the move fails.
     */
    public static String moveToOriginals(String filePath)
    {
        File dir = new File(Environment.getExternalStorageDirectory(),
                "/.myScansTemp/temp/originalImages");

        return moveFile(filePath, dir.getAbsolutePath());
    }

    /**
     * When originalImages exists as a directory, copyFile prefixes the name with the current
     * millis, so "a.jpg" becomes "<millis>_a.jpg". Returns null on failure.
     */
    public static String copyToOriginals(String filePath)
    {
        File dir = new File(Environment.getExternalStorageDirectory(),
                "/.myScansTemp/temp/originalImages");

        return copyFile(filePath, dir.getAbsolutePath());
    }

    /**
     * nanoTime is added to the name so that calls within one millisecond rarely clash. The ".dat"
     * file sits directly in temp, which initDirectories wipes.
     */
    public static String newTempFilePath()
    {
        return (new File(Environment.getExternalStorageDirectory(),
                "/.myScansTemp/temp/"
                        + System.currentTimeMillis() + "_" + System.nanoTime() + "_" + (int)(
                        Math.random() * 10000) + ".dat")).getAbsolutePath();
    }

    /**
     * Returns false when the file is missing or cannot be removed. A directory is removed only
     * when it is empty.
     */
    public static boolean deleteFile(String filePath)
    {
        return (new File(filePath)).delete();
    }

    /**
     * Passing -1 selects the plain temp folder, which is created if missing.
     */
    public static String newTempDirPath()
    {
        return getTempDir(-1);
    }

    /**
     * A positive id is appended with no separator, so id 42 gives ".myScansTemp/temp42", a sibling
     * of temp. deleteExpiredTemps reads that suffix as a deadline, so 42 counts as long past. An
     * id of zero or less gives the plain temp folder.
     */
    public static String getTempDir(long folderId)
    {
        String tempDir = Environment.getExternalStorageDirectory() + "/.myScansTemp/temp";
        if (folderId > 0)
        {
            tempDir += folderId;
        }

        File d = new File(tempDir);
        if (!d.exists())
        {
            d.mkdirs();
        }

        return tempDir;
    }

    /**
     * Copies the stream in 1 KB chunks. The output is always closed, but the input stream is left
     * open for the caller. Returns true only after the full copy, flush and close. Any exception
     * is printed and false is returned, and a partly written file may remain.
     */
    public static boolean writeStream(InputStream stream, String filePath)
    {
        boolean result = false;
        try
        {
            OutputStream output = new FileOutputStream(filePath);
            try
            {
                byte[] buffer = new byte[1024];
                int bytesRead;

                while ((bytesRead = stream.read(buffer)) != -1)
                {
                    output.write(buffer, 0, bytesRead);
                }

                output.flush();
            }
            finally
            {
                output.close();
            }

            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies into Pictures/My Scans, creating it if missing, and leaves the source in place. If
     * the name is taken, millis are added before the last extension, so "scan.jpg" becomes
     * "scan_<millis>.jpg"; a name without a dot gets "_<millis>" appended. Returns the copy's path
     * or null.
     */
    public static String saveToPictures(String filePath, String fileName)
    {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "My Scans");
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        File destFile = new File(dir, fileName);
        if (destFile.exists())
        {
            String[] parts = fileName.split("\\.");
            String ext = "";
            if (parts.length > 1)
            {
                ext = "." + parts[parts.length - 1];
            }
            destFile = new File(dir, fileName.replace(ext, "") + "_" + System.currentTimeMillis()
                    + ext);
        }

        String outputFile = ImageStorage.copyFile(filePath, destFile.getAbsolutePath());

        return outputFile;
    }

    /**
     * Passes the paths to the system media scanner so the new images show up in galleries. The
     * scan runs asynchronously, MIME types are null so they are inferred from extensions, and the
     * listener ignores the outcome.
     */
    public static void scanMedia(Context context, String[] paths)
    {
        MediaScannerConnection.scanFile(context, paths, null, new ScanListener());
    }

    /**
     * If outputPath is an existing directory, the file moves into it under its own name. Any other
     * path is taken as the target file, and its parent folders are made first. Returns the
     * target's absolute path, or null when renameTo fails or an exception is thrown. renameTo does
     * not copy data, so it may fail between storage volumes.
     */
    public static String moveFile(String inputPath, String outputPath)
    {
        try
        {
            File f = new File(inputPath);
            File outputFile = new File(outputPath);

            if (outputFile.isDirectory())
            {
                //Create path, if not exists
                outputFile.mkdirs();

                outputFile = new File(outputPath, f.getName());
            }
            else
            {
                File dir = outputFile.getParentFile();
                dir.mkdirs();
            }

            // File (or directory) with new name
            if (f.renameTo(outputFile))
            {
                // success
                if (DebugFlags.DEBUG)
                {
                    System.out.println("File moved successfully! " + inputPath + " " + outputPath);
                }

                return outputFile.getAbsolutePath();
            }
            else
            {
                // failure
                if (DebugFlags.DEBUG)
                {
                    System.out.println("File failed to move! " + inputPath + " " + outputPath);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * An existing directory target receives "<millis>_<name>" inside it. Any other path is written
     * as the file itself, overwriting it if present, and its parent folders are not created.
     * Returns the written path, or null after printing the error.
     */
    public static String copyFile(String inputPath, String outputPath)
    {
        try
        {
            File input = new File(inputPath);
            File output = new File(outputPath);

            if (output.exists() && output.isDirectory())
            {
                //Create new output file with different name
                output = new File(outputPath,
                        System.currentTimeMillis() + "_" + input.getName());
            }

            // Both streams are closed on every path, a failed copy included.
            try (InputStream in = new FileInputStream(input);
                 OutputStream out = new FileOutputStream(output))
            {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            }

            return output.getAbsolutePath();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Only MEDIA_MOUNTED counts as writable; read-only and every other state return false.
     */
    public static boolean isStorageWritable()
    {
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;

        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            //We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            //We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        }
        else
        {
            //Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        return mExternalStorageAvailable && mExternalStorageWriteable;
    }

    /**
     * Deletes depth-first, so a directory's children are removed before the directory itself. Only
     * the top entry's result is returned, and a child that fails leaves the directory non-empty,
     * so the final delete fails. A missing path skips the listing and returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory.exists())
        {
            File[] files = fileOrDirectory.listFiles();
            if (files != null)
            {
                for (int i = 0; i < files.length; i++)
                {
                    File child = files[i];

                    if (child.isDirectory())
                    {
                        deleteRecursive(child);
                    }
                    else
                    {
                        deleteFileNow(child);
                    }
                }
            }
        }

        return deleteFileNow(fileOrDirectory);
    }

    /**
     * Returns true only when both the rename and the delete succeed. If the rename fails, the
     * delete targets a name that does not exist and the original stays in place.
     */
    private static boolean deleteFileNow(File file)
    {
        //Rename first, then delete under the new name
        File toDelete = new File(file.getAbsolutePath() + System.currentTimeMillis());
        boolean ok = file.renameTo(toDelete);
        boolean deleted = toDelete.delete();
        return ok && deleted;
    }

    /**
     * inJustDecodeBounds reads only the header and allocates no pixels. A missing or undecodable
     * file leaves outWidth and outHeight unset, below zero, so the result is false.
     */
    public static boolean isImageFile(String filePath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
