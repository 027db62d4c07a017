/* Stand-in for the Sketch image library: hears how showing a picture went. */
package me.panpf.sketch.request;

import android.graphics.drawable.Drawable;

import me.panpf.sketch.decode.ImageAttrs;

public interface ImageDisplayListener {
    void onStarted();

    void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs);

    void onError(ErrorCause cause);

    void onCanceled(CancelCause cause);
}
