package com.zennoria.meeting.call.ui.main.audio.data

import audiomodel.IAudioAdapterModel

/**
 * A row of the audio list that stands for no attendee: the empty on-mic row, the divider before
 * the other attendees, or the row saying there are more guests than are listed.
 */
data class AudioStubModel(val type: Int) : IAudioAdapterModel {
    companion object {
        const val TYPE_NO_CON_MIKE = 1
        const val TYPE_DIVIDER = 2
        const val TYPE_MORE_GUEST = 3

        fun createNoConMike() = AudioStubModel(TYPE_NO_CON_MIKE)
        fun createDivider() = AudioStubModel(TYPE_DIVIDER)
        fun createMoreGuest() = AudioStubModel(TYPE_MORE_GUEST)
    }
}
