package com.galvonex.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.melvenix.android.util.V9LoadingDialog;

import app.util.ActivityUtils;

/**
 * Builds and shows the app's dialogs ({@link MyDialogBase}). The callers use several names for
 * the same two shapes: one button (title, message, button text, listener) and two buttons (left
 * text and listener, right text and listener); the two flags, where given, are cancelable and
 * canceled-on-touch-outside (both true otherwise). Nothing is shown over a screen that is
 * finishing; a null title or message is left out, a null listener just closes the dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    private static MyDialogBase build(Context ctx, String title, String msg, String leftText,
                                      MyDialogBase.DialogClickListener left, String rightText,
                                      MyDialogBase.DialogClickListener right, boolean cancelable,
                                      boolean canceledOnTouchOutside) {
        MyDialogBase dialog = new MyDialogBase(ctx);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setLeftButton(leftText, left);
        dialog.setRightButton(rightText, right);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    private static MyDialogBase show(MyDialogBase dialog) {
        if (!ActivityUtils.isActivityDestroyed(dialog.getContext())) {
            dialog.show();
        }
        return dialog;
    }

    // ---- two buttons

    public static MyDialogBase showTwoButtonDialog(Context ctx, String title, String msg, String leftText,
                                                   MyDialogBase.DialogClickListener left, String rightText,
                                                   MyDialogBase.DialogClickListener right, boolean cancelable,
                                                   boolean canceledOnTouchOutside) {
        return show(build(ctx, title, msg, leftText, left, rightText, right, cancelable, canceledOnTouchOutside));
    }

    public static MyDialogBase showTwoButtonDialog(Context ctx, String title, String msg, String leftText,
                                                   MyDialogBase.DialogClickListener left, String rightText,
                                                   MyDialogBase.DialogClickListener right) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right, true, true);
    }

    public static MyDialogBase showConfirmDialog(Context ctx, String title, String msg, String leftText,
                                                 MyDialogBase.DialogClickListener left, String rightText,
                                                 MyDialogBase.DialogClickListener right, boolean cancelable,
                                                 boolean canceledOnTouchOutside) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right, cancelable, canceledOnTouchOutside);
    }

    /** Two buttons, built for the caller to show. */
    public static MyDialogBase createConfirmDialog(Context ctx, String title, String msg, String leftText,
                                                   MyDialogBase.DialogClickListener left, String rightText,
                                                   MyDialogBase.DialogClickListener right) {
        return build(ctx, title, msg, leftText, left, rightText, right, true, true);
    }

    /** As createConfirmDialog, the message laid out with this gravity (android.view.Gravity). */
    public static MyDialogBase createConfirmDialogWithStyle(Context ctx, String title, String msg, int gravity,
                                                            String leftText, MyDialogBase.DialogClickListener left,
                                                            String rightText, MyDialogBase.DialogClickListener right) {
        MyDialogBase dialog = createConfirmDialog(ctx, title, msg, leftText, left, rightText, right);
        dialog.messageView.setGravity(gravity);
        return dialog;
    }

    public static MyDialogBase showConfirmDialog(Context ctx, String title, String msg, String leftText,
                                                 MyDialogBase.DialogClickListener left, String rightText,
                                                 MyDialogBase.DialogClickListener right) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right);
    }

    public static MyDialogBase showConfirm(Context ctx, String title, String msg, String leftText,
                                           MyDialogBase.DialogClickListener left, String rightText,
                                           MyDialogBase.DialogClickListener right, boolean cancelable,
                                           boolean canceledOnTouchOutside) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right, cancelable, canceledOnTouchOutside);
    }

    public static MyDialogBase showConfirm(Context ctx, String title, String msg, String leftText,
                                           MyDialogBase.DialogClickListener left, String rightText,
                                           MyDialogBase.DialogClickListener right) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right);
    }

    public static MyDialogBase showDialog(Context ctx, String title, String msg, String leftText,
                                          MyDialogBase.DialogClickListener left, String rightText,
                                          MyDialogBase.DialogClickListener right, boolean cancelable,
                                          boolean canceledOnTouchOutside) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right, cancelable, canceledOnTouchOutside);
    }

    public static MyDialogBase showDialog(Context ctx, String title, String msg, String leftText,
                                          MyDialogBase.DialogClickListener left, String rightText,
                                          MyDialogBase.DialogClickListener right) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right);
    }

    public static MyDialogBase showAlert(Context ctx, String title, String msg, String leftText,
                                         MyDialogBase.DialogClickListener left, String rightText,
                                         MyDialogBase.DialogClickListener right, boolean cancelable,
                                         boolean canceledOnTouchOutside) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right, cancelable, canceledOnTouchOutside);
    }

    public static MyDialogBase showTitleDialog(Context ctx, String title, String msg, String leftText,
                                               MyDialogBase.DialogClickListener left, String rightText,
                                               MyDialogBase.DialogClickListener right) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right);
    }

    public static MyDialogBase showTipDialog(Context ctx, String title, String msg, String leftText,
                                             MyDialogBase.DialogClickListener left, String rightText,
                                             MyDialogBase.DialogClickListener right) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right);
    }

    public static MyDialogBase showMessageDialog(Context ctx, String title, String msg, String leftText,
                                                 MyDialogBase.DialogClickListener left, String rightText,
                                                 MyDialogBase.DialogClickListener right) {
        return showTwoButtonDialog(ctx, title, msg, leftText, left, rightText, right);
    }

    // ---- one button

    public static MyDialogBase showOneButtonDialog(Context ctx, String title, String msg, String btnText,
                                                   MyDialogBase.DialogClickListener listener, boolean cancelable,
                                                   boolean canceledOnTouchOutside) {
        return show(build(ctx, title, msg, btnText, listener, null, null, cancelable, canceledOnTouchOutside));
    }

    public static MyDialogBase showOneButtonDialog(Context ctx, String title, String msg, String btnText,
                                                   MyDialogBase.DialogClickListener listener) {
        return showOneButtonDialog(ctx, title, msg, btnText, listener, true, true);
    }

    public static MyDialogBase showTipDialog(Context ctx, String title, String msg, String btnText,
                                             MyDialogBase.DialogClickListener listener, boolean cancelable,
                                             boolean canceledOnTouchOutside) {
        return showOneButtonDialog(ctx, title, msg, btnText, listener, cancelable, canceledOnTouchOutside);
    }

    public static MyDialogBase showTipDialog(Context ctx, String title, String msg, String btnText,
                                             MyDialogBase.DialogClickListener listener) {
        return showOneButtonDialog(ctx, title, msg, btnText, listener);
    }

    /** No title. */
    public static MyDialogBase showTipDialog(Context ctx, String msg, String btnText,
                                             MyDialogBase.DialogClickListener listener, boolean cancelable,
                                             boolean canceledOnTouchOutside) {
        return showOneButtonDialog(ctx, null, msg, btnText, listener, cancelable, canceledOnTouchOutside);
    }

    public static MyDialogBase showTipDialog(Context ctx, String msg, String btnText,
                                             MyDialogBase.DialogClickListener listener) {
        return showOneButtonDialog(ctx, null, msg, btnText, listener);
    }

    public static MyDialogBase showNoticeDialog(Context ctx, String title, String msg, String btnText,
                                                MyDialogBase.DialogClickListener listener, boolean cancelable,
                                                boolean canceledOnTouchOutside) {
        return showOneButtonDialog(ctx, title, msg, btnText, listener, cancelable, canceledOnTouchOutside);
    }

    public static MyDialogBase showMessageDialog(Context ctx, String title, String msg, String btnText,
                                                 MyDialogBase.DialogClickListener listener) {
        return showOneButtonDialog(ctx, title, msg, btnText, listener);
    }

    public static MyDialogBase showDialog(Context ctx, String title, String msg, String btnText,
                                          MyDialogBase.DialogClickListener listener) {
        return showOneButtonDialog(ctx, title, msg, btnText, listener);
    }

    public static MyDialogBase showDialog(Context ctx, String title, String msg, String btnText,
                                          MyDialogBase.DialogClickListener listener, boolean cancelable,
                                          boolean canceledOnTouchOutside) {
        MyDialogBase dialog = showOneButtonDialog(ctx, title, msg, btnText, listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return dialog;
    }

    public static MyDialogBase showAlertDialog(Context ctx, String title, String msg, String btnText,
                                               MyDialogBase.DialogClickListener listener) {
        return showOneButtonDialog(ctx, title, msg, btnText, listener);
    }

    public static MyDialogBase showSingleButtonDialog(Context ctx, String title, String msg, String btnText,
                                                      MyDialogBase.DialogClickListener listener) {
        return showOneButtonDialog(ctx, title, msg, btnText, listener);
    }

    /** One button under an icon and a message; shown by the caller, which may change the message. */
    public static MyDialogBtnNormal createIconDialog(Context ctx, int iconRes, String msg, String btnText,
                                                     MyDialogBase.DialogClickListener listener, boolean cancelable,
                                                     boolean canceledOnTouchOutside) {
        MyDialogBtnNormal dialog = new MyDialogBtnNormal(ctx);
        dialog.setIcon(iconRes);
        dialog.setMessage(msg);
        dialog.setLeftButton(btnText, listener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    // ---- input: the right button's tag holds the text typed

    public static MyDialogBase createInputDialog(Context ctx, String title, String msg, String hint,
                                                 String leftText, MyDialogBase.DialogClickListener left,
                                                 String rightText, MyDialogBase.DialogClickListener right) {
        MyDialogBase dialog = build(ctx, title, msg, leftText, left, rightText, right, false, false);
        dialog.setInput(hint, "");
        return dialog;
    }

    public static MyDialogBase showInputDialog(Context ctx, String title, String hint, String text,
                                               String leftText, MyDialogBase.DialogClickListener left,
                                               String rightText, MyDialogBase.DialogClickListener right,
                                               boolean cancelable) {
        MyDialogBase dialog = build(ctx, title, null, leftText, left, rightText, right, cancelable, cancelable);
        dialog.setInput(hint, text);
        return show(dialog);
    }

    public static MyDialogBase showEditDialog(Context ctx, String title, String hint, String text,
                                              String leftText, MyDialogBase.DialogClickListener left,
                                              String rightText, MyDialogBase.DialogClickListener right,
                                              boolean cancelable) {
        return showInputDialog(ctx, title, hint, text, leftText, left, rightText, right, cancelable);
    }

    // ---- others

    public static V9LoadingDialog createLoadingDialog(Context ctx, String msg) {
        V9LoadingDialog dialog = new V9LoadingDialog(ctx);
        dialog.setMessage(msg);
        return dialog;
    }

    /** A plain builder, for lists of items. */
    public static AlertDialog.Builder newBuilder(Context ctx) {
        return new AlertDialog.Builder(ctx);
    }

    public static AlertDialog.Builder builder(Context ctx) {
        return newBuilder(ctx);
    }

    public static boolean isActivityDestroyed(Context ctx) {
        return ActivityUtils.isActivityDestroyed(ctx);
    }

    public static boolean isActivityValid(Context ctx) {
        return !ActivityUtils.isActivityDestroyed(ctx);
    }
}
