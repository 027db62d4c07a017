package settings

/**
 * The settings of the meeting in progress that this device keeps (whether everyone is muted).
 */
class MeetingSettings private constructor() {
    @Volatile
    private var muteAll = false

    fun isMuteAll() = muteAll

    fun setMuteAll(muteAll: Boolean) {
        this.muteAll = muteAll
    }

    companion object {
        private val INSTANCE = MeetingSettings()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
