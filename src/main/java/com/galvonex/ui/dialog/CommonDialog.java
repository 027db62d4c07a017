package com.galvonex.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.nbg.melvenix.client.R;

/**
 * The plain message dialog: a title, a message and up to two buttons, built with
 * {@link Builder}. A button's listener may take the dialog (DialogInterface) or the button (View);
 * either way the button closes the dialog.
 */
public class CommonDialog {

    private CommonDialog() {
    }

    /** A message with one "OK" button. */
    public static AlertDialog showMessage(Context context, String message) {
        return new Builder(context).setMessage(message).setPositiveButton(R.string.common_dialog_ok,
                (DialogInterface.OnClickListener) null).show();
    }

    public static class Builder {

        private final Context context;
        private final AlertDialog.Builder builder;
        private int positiveColorRes;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int resId) {
            builder.setTitle(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        public Builder setPositiveButton(int textRes, final View.OnClickListener listener) {
            builder.setPositiveButton(textRes, viewListener(DialogInterface.BUTTON_POSITIVE, listener));
            return this;
        }

        /** An "OK" button that calls the listener. */
        public Builder setPositiveListener(View.OnClickListener listener) {
            return setPositiveButton(R.string.common_dialog_ok, listener);
        }

        public Builder setPositiveButtonColor(int colorRes) {
            positiveColorRes = colorRes;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        /** A "Cancel" button that only closes the dialog. */
        public Builder addCancelButton() {
            return setNegativeButton(R.string.common_dialog_cancel, null);
        }

        public Builder withCancelButton() {
            return addCancelButton();
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }

        public AlertDialog show() {
            AlertDialog dialog = builder.show();
            if (positiveColorRes != 0) {
                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (b != null) {
                    b.setTextColor(ContextCompat.getColor(context, positiveColorRes));
                }
            }
            return dialog;
        }

        private static DialogInterface.OnClickListener viewListener(final int which, final View.OnClickListener listener) {
            if (listener == null) {
                return null;
            }
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int w) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            };
        }
    }
}
