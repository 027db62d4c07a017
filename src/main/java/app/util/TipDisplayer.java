package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import util.ToastUtils;

/**
 * A short tip over the screen: a title with an optional second line (the camera hint before a
 * photo, "added", "invitation sent"). An empty tip shows nothing.
 */
public final class TipDisplayer {
    private TipDisplayer() {
    }

    public static void show(String tip) {
        ToastUtils.showWithDuration(null, tip, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String title, String message) {
        ToastUtils.show(context, text(title, message));
    }

    public static void showTip(Context context, String title, String message) {
        show(context, title, message);
    }

    /** The title and the message on two lines, either left out when empty. */
    static String text(String title, String message) {
        if (TextUtils.isEmpty(title)) {
            return message == null ? "" : message;
        }
        return TextUtils.isEmpty(message) ? title : title + "\n" + message;
    }
}
