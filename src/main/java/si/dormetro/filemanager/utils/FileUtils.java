package si.dormetro.filemanager.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
}
