/*
 * Registered through DRouter as the MediaStatusProvider. It reports media as in use whenever
 * CallStatusManager is not idle.
 */
package app.service

import app.callbacks.MediaStatusProvider
import com.didi.drouter.annotation.Service
import meeting.callnotify.CallStatusManager

/**
 * 根据用户通话状态回调
 */
@Service(function = [MediaStatusProvider::class])
class MediaUsageService : MediaStatusProvider {
    override fun isUsingMedia(): Boolean {
        val call = CallStatusManager.getInstance().isIdle()
        return !call
    }
}
