package imageload;

import android.graphics.Bitmap;
import android.view.View;

/** Hears how the load of one picture goes. */
public interface ImageLoadListener {
    void onLoadStarted(String imageUri, View view);

    void onLoadFailed(String imageUri, View view);

    void onLoadComplete(String imageUri, View view, Bitmap loadedImage);
}
