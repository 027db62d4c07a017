package meeting.callnotify

/**
 * The meeting call state of this process: idle, or a call ringing or going on. release() returns
 * it to idle when the calling screen closes or the account is unregistered.
 */
class CallStatusManager private constructor() {

    @Volatile
    private var callActive = false

    fun isIdle(): Boolean = !callActive

    fun isCallActive(): Boolean = callActive

    /** Marks a call as ringing or going on. */
    fun setCallActive() {
        callActive = true
    }

    fun release() {
        callActive = false
    }

    companion object {
        private val INSTANCE = CallStatusManager()

        @JvmStatic
        fun getInstance(): CallStatusManager = INSTANCE

        @JvmStatic
        fun instance(): CallStatusManager = INSTANCE
    }
}
