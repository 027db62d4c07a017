/*
 * Shows a drawable on an AnimatedImageView immediately, with no fade or transition.
 */
package image.display;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import widget.AnimatedImageView;

/**
 * 默认的 图片展示器，直接显示出来，无动画
 */
public class DefaultImageDisplayer implements ImageDisplayer {

    @Override
    public void showDrawable(@NonNull AnimatedImageView animatedImageView, @NonNull Drawable drawable) {
        // Any running animation is cleared first so an earlier transition cannot keep playing over
        // the new image.
        animatedImageView.clearAnimation();
        animatedImageView.setImageDrawable(drawable);
    }

    @Override
    public boolean isFadeEnabled() {
        // Returning false tells callers this displayer never fades.
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return "DefaultImageDisplayer";
    }
}
