package ib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
        context.startActivity(intent);
    }
}
