package com.galvonex.meeting.common.join

import androidx.fragment.app.FragmentActivity

/**
 * Joins a meeting by its room id.
 */
interface IJoinMeeting {
    /** Where the join was started from. */
    enum class FromType {
        CALLING, LINK, LIST
    }

    fun join(activity: FragmentActivity?, yzjRoomId: String?, fromType: FromType, name: String?)
}
