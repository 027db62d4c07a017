package tip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.nbg.melvenix.client.R;

/**
 * Builds the guide tip dialog that explains a feature, titled with the feature's name.
 */
public final class TipDialogFactory {

    private TipDialogFactory() {
    }

    /** The role picker's tip for admins: what a role group is. */
    public static Dialog create(Context context) {
        return new AlertDialog.Builder(context).setTitle(R.string.contact_role_main_title)
                .setMessage(R.string.contact_role_tip).setPositiveButton(R.string.group_announcement_tip_ok, null).create();
    }

    /** The group announcements' tip, titled as given. */
    public static Dialog create(Context context, String title) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(R.string.group_announcement_tip)
                .setPositiveButton(R.string.group_announcement_tip_ok, null)
                .create();
    }

    /** The guide shown on the first visit to the outside friends: how friends are added and tagged. */
    public static Dialog showExtFriendGuide(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).setTitle(R.string.contact_extfriends)
                .setMessage(R.string.extfriend_guide).setPositiveButton(R.string.group_announcement_tip_ok, null).create();
        dialog.show();
        return dialog;
    }

    /** A person's QR code at full width, titled with the person's name. */
    public static Dialog createQrDialog(Context context, String photoUrl, String name, android.graphics.Bitmap qrCode) {
        android.widget.ImageView image = new android.widget.ImageView(context);
        image.setImageBitmap(qrCode);
        return new AlertDialog.Builder(context).setTitle(name).setView(image)
                .setPositiveButton(R.string.group_announcement_tip_ok, null).create();
    }

    /** A dialog with a title, a message and two buttons (a button without a listener just closes it). */
    public static com.galvonex.utils.dialog.MyDialogBase showDialog(Context context, String title, String message,
            String leftText, com.galvonex.utils.dialog.MyDialogBase.DialogClickListener left, String rightText,
            com.galvonex.utils.dialog.MyDialogBase.DialogClickListener right, boolean cancelable, boolean canceledOnTouchOutside) {
        return com.galvonex.utils.dialog.DialogUtils.showDialog(context, title, message, leftText, left, rightText, right,
                cancelable, canceledOnTouchOutside);
    }
}
