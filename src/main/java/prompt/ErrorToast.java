package prompt;

import android.content.Context;

import util.ToastUtils;

/** Shows an error text briefly. */
public final class ErrorToast {
    private ErrorToast() {
    }

    public static void show(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
