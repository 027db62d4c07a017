package com.melvenix.android.ui.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

/**
 * Creates the app's notification channel (messages).
 */
public final class NotificationChannels {
    public static final String MESSAGE = "message";
    private static final NotificationChannels INSTANCE = new NotificationChannels();

    public static NotificationChannels getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = MelvenixApplication.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(MESSAGE,
                context.getString(R.string.home_tab_message), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
