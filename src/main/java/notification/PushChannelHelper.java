/*
 * Creates a default-importance notification channel on Android 8.0 and later. ensurePushChannel
 * returns at once below that version; otherwise it hands a Runnable to f_2.a. That Runnable skips
 * the work when d_2.b reports true, and afterwards passes createChannel's boolean result to d_2.a,
 * so the outcome is recorded through d_2 rather than returned.
 */
package notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;

import g7.d_2;
import g7.f_2;

/**
 * 创建推送通道
 */

public class PushChannelHelper {

    /**
     * android8.0以上需通过传入不同的channelId来设置通知的重要性等
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean createChannel(Context context, String channelId, String channelName, int importance) {
        // Returns false without creating a channel when there is no context or no notification
        // service, and that false is what d_2.a then receives.
        if (context == null) {
            return false;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationManager.createNotificationChannel(notificationChannel);
        return true;
    }

    public void ensurePushChannel(final Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        f_2.a(new Runnable() {
            @Override
            public void run() {
                if (d_2.b(context)) {
                    return;
                }

                String channelName = context.getString(R.string.system_default_channel);
                // An empty resource string falls back to a fixed English name; the channel id
                // stays the same either way.
                if (TextUtils.isEmpty(channelName)) {
                    channelName = "System Default Channel";
                }
                boolean res = createChannel(context, "Heytap PUSH", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                d_2.a(context, res);
            }
        });
    }
}
