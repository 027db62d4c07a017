package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image files made smaller for sending. */
public final class ImageFileUtils {
    private static final int MAX_SIDE = 1280;

    private ImageFileUtils() {
    }

    /**
     * A JPEG copy of the picture in the folder, at most 1280 pixels a side; its path. The
     * picture's own path when it can't be read.
     */
    public static String saveCompressWebImageFile(String path, String dir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, "c_" + (dot < 0 ? name : name.substring(0, dot)) + ".jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }

    /** The picture file name for a base name. */
    public static String getImageFileName(String name) {
        return name.endsWith(".jpg") ? name : name + ".jpg";
    }
}
