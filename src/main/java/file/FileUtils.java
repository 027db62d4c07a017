package file;

import android.content.Context;
import android.net.Uri;

import com.galvonex.utils.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns what a picker returned into a file the app can read, copies files, and names the
 * recordings' folder.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Where recordings go unless their caller names a folder: the app's voice folder. */
    public static String getDefaultRecordDir() {
        return PathUtils.getVoiceDir(null);
    }

    /** Copies from into to, making to's folder. */
    public static void copyFile(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * A plain path gives its file when it exists; a content:// or file:// address is copied into
     * the cache folder. Null when nothing can be read.
     */
    public static File resolveFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return null;
        }
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (Exception e) {
            copy.delete();
            return null;
        }
    }
}
