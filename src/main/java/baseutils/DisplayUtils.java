package baseutils;

import android.content.res.Resources;

/**
 * Display sizes in pixels.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static final class DpUtils {
        private DpUtils() {
        }

        public static int dp2px(float dp) {
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
    }
}
