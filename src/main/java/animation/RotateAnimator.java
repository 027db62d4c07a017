package animation;

import android.view.View;

/**
 * Turns an icon half round (open) or back.
 */
public final class RotateAnimator {
    private RotateAnimator() {
    }

    public static void rotate(View view, boolean open) {
        view.animate().rotation(open ? 180f : 0f).setDuration(200).start();
    }
}
