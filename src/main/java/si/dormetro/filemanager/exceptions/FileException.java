package si.dormetro.filemanager.exceptions;

/** Thrown by FileSystem when an entry it is asked to work on does not exist. */
public class FileException extends Exception {

    public FileException(String message) {
        super(message);
    }
}
