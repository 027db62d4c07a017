/*
 * Registered through DRouter as the AccountUnregisterListener. When an account is unregistered, it
 * releases the shared CallStatusManager.
 */
package app.service

import android.content.Context
import app.callbacks.AccountUnregisterListener
import com.didi.drouter.annotation.Service
import meeting.callnotify.CallStatusManager

@Service(function = [AccountUnregisterListener::class])
class AccountUnregisterService : AccountUnregisterListener {
    override fun parseAccountUnRegister(context: Context) {
        CallStatusManager.getInstance().release()
    }
}
