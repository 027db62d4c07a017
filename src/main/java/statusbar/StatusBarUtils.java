package statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * The system status bar of a screen: its height, its colour, and whether the screen is laid out
 * under it.
 */
public class StatusBarUtils {

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        return heightOf(context.getResources());
    }

    public static int getStatusBarHeight() {
        return heightOf(Resources.getSystem());
    }

    private static int heightOf(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Gives the status bar the colour; darkIcons draws its icons dark (for light colours). A
     * transparent colour lays the screen out under the bar.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = window.getDecorView().getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Color.alpha(color) == 0) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes, false);
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes, false);
    }

    public static void setStatusBar(Activity activity, int colorRes, boolean darkIcons) {
        setStatusBarColor(activity, colorRes, darkIcons);
    }

    /** A transparent status bar over the screen's own content. */
    public static void setTranslucent(Activity activity) {
        setStatusBarColor(activity, android.R.color.transparent, false);
    }
}
