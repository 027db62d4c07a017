package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.melvenix.android.util.V9LoadingDialog;

/**
 * Shows one loading dialog at a time: showing a new one closes the one before; nothing is shown
 * over a screen that is finishing. {@link #getInstance()} is the app-wide helper, {@link #create()}
 * gives a screen its own.
 */
public class LoadingDialogHelper {

    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private V9LoadingDialog dialog;
    private Runnable pending;

    public static LoadingDialogHelper getInstance() {
        return INSTANCE;
    }

    public static LoadingDialogHelper create() {
        return new LoadingDialogHelper();
    }

    public V9LoadingDialog show(Context context, String message, boolean cancelable,
                                boolean canceledOnTouchOutside, DialogInterface.OnDismissListener listener) {
        dismiss();
        if (ActivityUtils.isActivityDestroyed(context)) {
            return null;
        }
        dialog = new V9LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(listener);
        dialog.show();
        return dialog;
    }

    public V9LoadingDialog show(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        return show(context, message, cancelable, canceledOnTouchOutside, null);
    }

    public V9LoadingDialog show(Context context, int messageRes, boolean cancelable, boolean canceledOnTouchOutside) {
        return show(context, context.getString(messageRes), cancelable, canceledOnTouchOutside, null);
    }

    public V9LoadingDialog show(Context context, String message) {
        return show(context, message, true, false, null);
    }

    public V9LoadingDialog show(Context context) {
        return show(context, "", true, false, null);
    }

    public V9LoadingDialog showLoading(Context context) {
        return show(context);
    }

    public V9LoadingDialog showLoading(Context context, String message) {
        return show(context, message);
    }

    public V9LoadingDialog showLoading(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        return show(context, message, cancelable, canceledOnTouchOutside, null);
    }

    public V9LoadingDialog showWaiting(Context context, String message) {
        return show(context, message);
    }

    public V9LoadingDialog showLoadingDialog(Context context, int messageRes, boolean cancelable, boolean canceledOnTouchOutside) {
        return show(context, messageRes, cancelable, canceledOnTouchOutside);
    }

    public V9LoadingDialog showLoadingWithListener(Context context, String message, boolean cancelable,
                                                   boolean canceledOnTouchOutside, DialogInterface.OnDismissListener listener) {
        return show(context, message, cancelable, canceledOnTouchOutside, listener);
    }

    /** Shows the dialog only if it is not dismissed within delayMillis (quick work shows none). */
    public void showDelayed(final Context context, final String message, final boolean cancelable,
                            final boolean canceledOnTouchOutside, long delayMillis) {
        dismiss();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                show(context, message, cancelable, canceledOnTouchOutside, null);
            }
        };
        handler.postDelayed(pending, delayMillis);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (dialog != null) {
            V9LoadingDialog d = dialog;
            dialog = null;
            if (d.isShowing() && !ActivityUtils.isActivityDestroyed(d.getContext())) {
                d.dismiss();
            }
        }
    }

    public void dismissLoading() {
        dismiss();
    }
}
