package storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A small key-value store kept in a file of the folder it is initialized with; each change is
 * written at once.
 */
public final class MmkvStore {
    private static final Properties VALUES = new Properties();
    private static File file;

    private MmkvStore() {
    }

    public static synchronized void initialize(String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        file = new File(folder, "store.properties");
        VALUES.clear();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                VALUES.load(in);
            } catch (IOException e) {
                VALUES.clear();
            }
        }
    }

    public static synchronized boolean getBoolean(String key, boolean defaultValue) {
        String value = VALUES.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static synchronized void putBoolean(String key, boolean value) {
        VALUES.setProperty(key, String.valueOf(value));
        if (file != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                VALUES.store(out, null);
            } catch (IOException e) {
                // the value stays in memory for this run
            }
        }
    }
}
