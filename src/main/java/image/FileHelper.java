package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import file.FileUtils;
import com.galvonex.utils.PathUtils;

import storage.UriUtils;

import app.util.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image files of the app's screens. */
public final class FileHelper {
    private static final int DEFAULT_MAX_KB = 200;
    private static final int COMPRESS_MAX_SIDE = 1280;

    private FileHelper() {
    }

    /** Draws the view as it shows now into a new bitmap (white behind it). */
    public static Bitmap captureView(Object view) {
        View v = (View) view;
        int width = Math.max(1, v.getWidth());
        int height = Math.max(1, v.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }

    /** A copy of the file in the light app's own folder, which its page may read; its path. */
    public static String wrapPathForApp(String path, String appId) throws IOException {
        File from = new File(path);
        File to = new File(PathUtils.getAppFileDir(appId), from.getName());
        if (!to.getAbsolutePath().equals(from.getAbsolutePath())) {
            FileUtils.copyFile(from, to);
        }
        return to.getAbsolutePath();
    }

    /** The photo's path in the light app's own folder (a copy there); the path itself when it can't be copied. */
    public static String getPhotoPath(String path, String appId) {
        try {
            return wrapPathForApp(path, appId);
        } catch (IOException e) {
            return path;
        }
    }

    /** The path of a local id (a path, or a file uri), under the base folder when it is relative. */
    public static String resolvePath(String localId, String baseDir) {
        String path = localId.startsWith("file://") ? localId.substring("file://".length()) : localId;
        return baseDir == null || new File(path).isAbsolute() ? path : new File(baseDir, path).getAbsolutePath();
    }

    /** The view as it shows now, drawn into a new bitmap; null when it has no size yet. */
    public static Bitmap viewToBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        return captureView(view);
    }

    /**
     * Writes the bitmap as DCIM/Camera/name.jpg on external storage at the given JPEG quality;
     * the file's path, or "" when it can't be written.
     */
    public static String saveBitmap(String name, int quality, Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(),
                "DCIM" + File.separator + "Camera" + File.separator + name + ".jpg");
        return FileUtils2.saveBitmap(bitmap, file.getAbsolutePath(), quality) ? file.getAbsolutePath() : "";
    }

    /** The file path behind a picked uri (a content uri is copied into the image cache). */
    public static String getPath(Context context, Uri uri) {
        return UriUtils.getPathFromUri(context, uri, PathUtils.getImageCacheDir());
    }

    public static String compressImage(String path) {
        return compressImage(path, DEFAULT_MAX_KB);
    }

    /**
     * A JPEG copy of the picture in the image cache, at most COMPRESS_MAX_SIDE pixels on its
     * longer side and, lowering the quality step by step, about maxKb kilobytes; the copy's path,
     * or the original path when the picture can't be read or written.
     */
    public static String compressImage(String path, int maxKb) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int degree = FileUtils2.getRotateDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File to = new File(PathUtils.getImageCacheDir(), "compress_" + new File(path).getName() + ".jpg");
        to.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(to)) {
            out.writeTo(os);
            return to.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    /** The picture in the file, decoded with the options (null for none). */
    public static Bitmap decodeFile(String path, android.graphics.BitmapFactory.Options options) {
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /** A copy of the file in the light app's cache folder; its path, null when it can't be copied. */
    public static String copyToAppCache(String path, String appId) {
        File from = new File(path);
        File to = new File(PathUtils.getCacheDir(appId), from.getName());
        try {
            FileUtils.copyFile(from, to);
        } catch (IOException e) {
            return null;
        }
        return to.getAbsolutePath();
    }

    /** A copy of the file in the light app's own folder; its path, null when it can't be copied. */
    public static String copyToAppStorage(String path, String appId) {
        try {
            return wrapPathForApp(path, appId);
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture in the file, scaled down by halves to at most 1280 pixels a side. */
    public static Bitmap compressImage(String path, android.graphics.BitmapFactory.Options options) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        android.graphics.BitmapFactory.Options decode = options != null ? options : new android.graphics.BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > 1280) {
            decode.inSampleSize *= 2;
        }
        return android.graphics.BitmapFactory.decodeFile(path, decode);
    }


    /**
     * The address of a chat picture by its id on the server: the picture fitted to width x height,
     * or whole where no size is given and for a GIF (1).
     */
    public static String getImageUrl(int fromServer, int isGif, String publicId, String idOnServer, int width, int height) {
        boolean whole = isGif == 1 || width <= 0 || height <= 0;
        return com.galvonex.utils.helper.YzjRemoteUrlAssembler.assemble(idOnServer, whole
                ? com.galvonex.utils.helper.YzjRemoteUrlAssembler.DownloadType.ORIGINAL
                : com.galvonex.utils.helper.YzjRemoteUrlAssembler.DownloadType.BIG, "xuntong");
    }

    /** Whether the whole picture was downloaded before (ImageLoader.download). */
    public static boolean isOriginalCached(String publicId, String idOnServer, int fromServer, int isGif) {
        return ImageLoader.getConfig().cachedFile(getImageUrl(fromServer, 1, publicId, idOnServer, 0, 0)).exists();
    }
}
