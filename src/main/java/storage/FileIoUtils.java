package storage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads a whole file into memory and writes bitmaps to files. */
public class FileIoUtils {

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bitmap to path in the given format, recycling it afterwards when asked. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
