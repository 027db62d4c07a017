package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Short toasts of the app. A toast asked for off the main thread is posted to it; an empty text
 * or a missing context shows nothing.
 */
public final class ToastUtils {

    private static Handler mainHandler;

    private ToastUtils() {
    }

    /** Called once at the start, on the main thread. */
    public static synchronized void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void showWithDuration(Context context, final CharSequence text, final int duration) {
        final Context app = context != null ? context.getApplicationContext() : MelvenixApplication.getAppContext();
        if (app == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            init();
            mainHandler.post(() -> Toast.makeText(app, text, duration).show());
        }
    }

    public static void showWithDuration(Context context, int resId, int duration) {
        Context app = context != null ? context : MelvenixApplication.getAppContext();
        if (app != null) {
            showWithDuration(app, app.getString(resId), duration);
        }
    }

    public static void show(Context context, CharSequence text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        showWithDuration(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        showWithDuration(context, resId, duration);
    }

    public static void show(CharSequence text) {
        showWithDuration(null, text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showWithDuration(null, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the text of resId formatted with the arguments.
     */
    public static void showToast(int resId, Object... formatArgs) {
        show(MelvenixApplication.getContext().getString(resId, formatArgs));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    /** The text for the duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessageRes(Context context, int resId) {
        show(context, resId);
    }

    /** Shows the text for Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void show(Context context, CharSequence text, int duration) {
        showWithDuration(context, text, duration);
    }
}
