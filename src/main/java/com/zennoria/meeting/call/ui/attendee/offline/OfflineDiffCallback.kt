package com.zennoria.meeting.call.ui.attendee.offline

import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.attendee.online.OnlineDiffCallback

/**
 * Compares two snapshots of the offline attendees, row by row as the online list does.
 */
class OfflineDiffCallback(oldModels: List<MeetingUserStatusModel?>, newModels: List<MeetingUserStatusModel?>) :
    OnlineDiffCallback(oldModels, newModels)
