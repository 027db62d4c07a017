package localfile;

/**
 * Opens files that the app keeps on the device.
 */
public interface LocalFileManager {
    void openFile(String path);
}
