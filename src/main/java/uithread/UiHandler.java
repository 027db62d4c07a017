package uithread;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main thread.
 */
public final class UiHandler {
    private static Handler handler;

    private UiHandler() {
    }

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
