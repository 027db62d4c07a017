package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.nbg.melvenix.client.R;

/**
 * Readies the device side of push at the start: the notification channel that pushed messages
 * are shown in (Android 8.0 and later).
 */
public final class PushInitializer {

    public static final String CHANNEL_ID = "push";

    private PushInitializer() {
    }

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // the vendor push service's own channel
        new PushChannelHelper().ensurePushChannel(context);
    }
}
