package com.zennoria.meeting.call.helper

import callback.MeetingCallback
import com.zennoria.meeting.call.request.MeetingCtoModel
import java.util.concurrent.CopyOnWriteArrayList
import settings.MeetingSettings

/**
 * Holds the meeting in progress and tells the registered callbacks when its settings change.
 */
class MeetingSettingsHelper private constructor() {
    private val callbacks = CopyOnWriteArrayList<MeetingCallback>()

    /** The meeting in progress; an empty one when none was started. Its mute-all is the device's setting. */
    var meeting = MeetingCtoModel()
        set(value) {
            field = value
            MeetingSettings.getInstance().setMuteAll(value.muteAll)
        }

    /** The share sheet offers the link while the meeting's privacy allows forwarding (允许转发). */
    val isLiveShareEnabled get() = meeting.forward != 0

    fun addCallback(callback: MeetingCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: MeetingCallback) {
        callbacks.remove(callback)
    }

    /** Records the meeting's new title and tells the callbacks. */
    fun changeTitle(title: String?) {
        meeting.title = title
        callbacks.forEach { it.onTitleChanged(title) }
    }

    /** Ends the meeting on this device: forgets it and its callbacks. */
    fun release() {
        meeting = MeetingCtoModel()
        callbacks.clear()
    }

    companion object {
        private val INSTANCE = MeetingSettingsHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
