package image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dornemex.xuntong.lightapp.runtime.sa.utils.FileUtils;
import com.galvonex.utils.PathUtils;

import java.io.File;
import java.io.IOException;

/** Image files of the app's screens. */
public final class FileHelper {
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

    /** The path of a local id (a path, or a file uri), under the base folder when it is relative. */
    public static String resolvePath(String localId, String baseDir) {
        String path = localId.startsWith("file://") ? localId.substring("file://".length()) : localId;
        return baseDir == null || new File(path).isAbsolute() ? path : new File(baseDir, path).getAbsolutePath();
    }
}
