package si.dormetro.filemanager.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import si.dormetro.filemanager.folders.FileItem;

/** File helpers of the file manager: the app directory that holds Files.xml and the documents. */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** The app directory on external storage; FileSystem keeps Files.xml, documents and thumbnails in it. */
    public static String getAppDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyScans";
    }

    /** Copies a file, or a folder with everything in it. A missing source copies nothing. */
    public static void copyFile(String source, String destination) {
        try {
            copy(new File(source), new File(destination));
        } catch (IOException e) {
            Log.e(TAG, "copy " + source + " failed", e);
        }
    }

    private static void copy(File source, File destination) throws IOException {
        if (source.isDirectory()) {
            destination.mkdirs();
            String[] children = source.list();
            for (String child : children) {
                copy(new File(source, child), new File(destination, child));
            }
        } else if (source.exists()) {
            destination.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    /** Moves a file or folder; falls back to copy and delete where a rename can't. */
    public static void moveFile(String source, String destination) {
        File from = new File(source);
        File to = new File(destination);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        if (!from.renameTo(to)) {
            copyFile(source, destination);
            deleteRecursively(from);
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Prefix of the folders in the app directory that hold copies made for export and viewing. */
    private static final String TEMP_PREFIX = ".temp";

    /** Deletes the temporary copies left in the app directory by earlier exports. */
    public static void deleteOldTempDirs() {
        File[] children = new File(getAppDirectory()).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && child.getName().startsWith(TEMP_PREFIX)) {
                    deleteRecursively(child);
                }
            }
        }
    }

    /**
     * Copies the files into a new temporary folder of the app directory, so they can be stamped
     * or shared without touching the stored ones; returns the copies' paths in the same order.
     */
    public static String[] copyFiles(String[] paths) {
        File tempDir = newTempDir();
        String[] copies = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            copies[i] = new File(tempDir, new File(paths[i]).getName()).getAbsolutePath();
            copyFile(paths[i], copies[i]);
        }
        return copies;
    }

    /**
     * Copies the documents (FileItems) into a new temporary folder, each named after the document,
     * for example "Invoice.pdf"; returns one path per document in the same order.
     */
    public static String[] exportDocuments(List documents) {
        File tempDir = newTempDir();
        String[] copies = new String[documents.size()];
        for (int i = 0; i < copies.length; i++) {
            FileItem item = (FileItem) documents.get(i);
            // A second document of the same name goes into its own numbered folder.
            File folder = new File(tempDir, String.valueOf(i));
            copies[i] = new File(folder, item.getName() + ".pdf").getAbsolutePath();
            copyFile(item.getFullPath(), copies[i]);
        }
        return copies;
    }

    /** Writes the bitmap to path in the given format; a failure is logged. */
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save " + path + " failed", e);
        }
    }

    private static File newTempDir() {
        File dir = new File(getAppDirectory(), TEMP_PREFIX + System.currentTimeMillis());
        dir.mkdirs();
        return dir;
    }
}
