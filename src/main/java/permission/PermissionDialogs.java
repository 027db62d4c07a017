package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asking whether they are held, asking for them, sorting the answer into
 * granted and denied, and the dialog that sends the user to the app's settings when one was
 * refused.
 */
public class PermissionDialogs {

    /** True when every permission is held. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode, String... permissions) {
        requestPermissions(activity, requestCode, permissions);
    }

    /** Tells the callback the granted permissions, or else the denied ones. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * Says that a permission is missing: "Settings" opens the app's settings page, "Cancel" calls
     * the listener.
     */
    public static AlertDialog showPermissionDialog(final Context context, DialogInterface.OnClickListener cancelListener,
                                                   String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.common_dialog_cancel, cancelListener)
                .setPositiveButton(R.string.permission_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    public static AlertDialog showDeniedDialog(Context context, DialogInterface.OnClickListener cancelListener, String message) {
        return showPermissionDialog(context, cancelListener, message);
    }

    public static AlertDialog showSettingDialog(Context context, DialogInterface.OnClickListener cancelListener, String message) {
        return showPermissionDialog(context, cancelListener, message);
    }

    /** A confirmation with this message: "OK" calls the listener, "Cancel" only closes. */
    public static AlertDialog showDialog(Context context, DialogInterface.OnClickListener okListener, String message) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(R.string.common_dialog_cancel, null)
                .setPositiveButton(R.string.common_dialog_ok, okListener)
                .show();
    }

    /** A confirmation: "OK" calls the listener, "Cancel" only closes. */
    public static AlertDialog showDialog(Context context, DialogInterface.OnClickListener okListener) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.permission_dialog_message)
                .setNegativeButton(R.string.common_dialog_cancel, null)
                .setPositiveButton(R.string.common_dialog_ok, okListener)
                .show();
    }
}
