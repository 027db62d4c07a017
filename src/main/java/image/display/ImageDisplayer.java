/*
 * Contract for putting a drawable onto an AnimatedImageView and reporting whether that display
 * fades in.
 */
package image.display;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import widget.AnimatedImageView;

public interface ImageDisplayer {
    /**
     * 图片对象展示
     */
    void showDrawable(@NonNull AnimatedImageView animatedImageView, @NonNull Drawable drawable);

    /**
     * 是否启用了淡入淡出功能
     */
    boolean isFadeEnabled();

}
