package ib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nbg.melvenix.client.R;

import util.ToastUtils;

/**
 * Opens the phone's dialer with a number.
 */
public final class PhoneDialer {
    private PhoneDialer() {
    }

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) { // a device without a dialer, such as a tablet
            ToastUtils.show(context, R.string.crm_no_dialer);
        }
    }
}
