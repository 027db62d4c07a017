/*
 * Stand-in for the Sketch image library (not served here): an image view that shows a picture from
 * a file URI or a resource and tells its display listener how that went. A GIF shows its first
 * frame, as an AnimatedGifDrawable that keeps the loop count asked of it. It takes no
 * pinch gestures.
 */
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.drawable.AnimatedGifDrawable;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageDisplayListener;
import me.panpf.sketch.request.ImageFrom;

public class SketchImageView extends ImageView {
    private final DisplayOptions options = new DisplayOptions();
    private ImageDisplayListener listener;

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setDisplayListener(ImageDisplayListener listener) {
        this.listener = listener;
    }

    /** Shows the picture of a file URI (file://...). */
    public void displayImage(String uri) {
        if (listener != null) {
            listener.onStarted();
        }
        String path = Uri.parse(uri).getPath();
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            if (listener != null) {
                listener.onError(ErrorCause.DECODE_FAIL);
            }
            return;
        }
        boolean gif = isGif(path);
        Drawable drawable = gif && options.isDecodeGifImage()
                ? new AnimatedGifDrawable(getResources(), bitmap) : new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
        if (listener != null) {
            listener.onCompleted(drawable, ImageFrom.LOCAL,
                    new ImageAttrs());
        }
    }

    private static boolean isGif(String path) {
        byte[] head = new byte[4];
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return in.read(head) == 4 && "GIF8".equals(new String(head, java.nio.charset.StandardCharsets.US_ASCII));
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public void displayResourceImage(int resId) {
        setImageResource(resId);
    }
}
