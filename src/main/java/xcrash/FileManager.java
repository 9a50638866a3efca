package xcrash;

/**
 * The crash-log file manager AppUtils.appendText writes through; one instance.
 */
public final class FileManager {
    public static final FileManager instance = new FileManager();
}
