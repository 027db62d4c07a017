package storage;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files behind uris, and the parts of an address. */
public final class UriUtils {
    private UriUtils() {
    }

    /** Uris of the app's files. */
    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }

    /** The query parameter's value, or null without an address, a hierarchical one or the key. */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    /**
     * The file path of the uri: a file uri's own path; a content uri's data is copied into dir
     * first. Null when it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri, String dir) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(dir, "picked_" + System.currentTimeMillis());
        out.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
