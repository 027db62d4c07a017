package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;

import com.melvenix.android.config.MelvenixApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture files: saving and loading bitmaps, the rotation a photo's EXIF data asks for, and
 * telling the media store about a new file.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /** The address of a photo's thumbnail (180 pixels), as the avatars show it. */
    public static String getThumbnailUrl(String photoUrl) {
        return image.ImageLoader.resizeUrl(photoUrl, 180);
    }

    /** The address of a photo at its original size, as the picture viewer loads it whole. */
    public static String getOriginalUrl(String photoUrl) {
        if (photoUrl == null || photoUrl.isEmpty()) {
            return photoUrl;
        }
        return photoUrl + (photoUrl.contains("?") ? "&" : "?") + "original=";
    }

    /** Saves the bitmap as a JPEG of the given quality; false when it can't be written. */
    /** The address of a person's photo as the lists show it (the server's small size). */
    public static String convertPhotoUrl(String url) {
        return image.ImageLoader.getSizedPhotoUrl(url, 180);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, 100);
    }

    /** Lets the media store (gallery) know about the file. */
    public static void scanFile(String path, String mimeType) {
        Context context = MelvenixApplication.getAppContext();
        MediaScannerConnection.scanFile(context, new String[]{path},
                mimeType == null ? null : new String[]{mimeType}, null);
    }

    /** As scanFile, telling the listener when the file is in the media store. */
    public static void scanFile(String path, String mimeType, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(MelvenixApplication.getAppContext(), new String[]{path},
                mimeType == null ? null : new String[]{mimeType}, listener);
    }

    /** The clockwise rotation, in degrees, that the photo's EXIF orientation asks for; 0 without. */
    public static int getRotateDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static int readRotateDegree(String path) {
        return getRotateDegree(path);
    }

    public static int readPictureDegree(String path) {
        return getRotateDegree(path);
    }

    /** The bitmap turned clockwise by the degrees; the same bitmap for 0. */
    public static Bitmap rotate(int degree, Bitmap bitmap) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture at the path, or null when there is none. */
    public static Bitmap decodeFile(Context context, String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The picture at the path, turned upright as its EXIF data says; null when there is none. */
    public static Bitmap loadBitmap(Context context, String path) {
        return rotate(getRotateDegree(path), decodeFile(context, path));
    }

    /** A server path made a full URL on the app's server; full URLs stay as they are. */
    public static String getFullUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = com.dornemex.eas.eclite.support.net.NetworkClient.getBaseUrl();
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }
}
