/*
 * Removes the step notification through the notification manager taken from the service locator's
 * context.
 */
package app.steps

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import locator.ServiceLocator

object NotificationCanceller {
    /**
     * 取消步数通知
     */
    fun cancelStepNotification() {
        val serviceLocator: ServiceLocator = ServiceLocator.getInstance()
        val manager = serviceLocator.context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // From Android O the step channel is deleted; older releases cancel the notification
            // with id 1. Any exception is swallowed, so callers never see a failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.deleteNotificationChannel("com.galvonex.step")
            } else {
                manager.cancel(1)
            }
        } catch (ignored: Exception) {
        }
    }
}
