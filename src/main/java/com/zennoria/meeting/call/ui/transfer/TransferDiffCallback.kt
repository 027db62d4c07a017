package com.zennoria.meeting.call.ui.transfer

import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.attendee.online.OnlineDiffCallback

/**
 * Compares two snapshots of the attendees a host can hand the meeting to.
 */
class TransferDiffCallback(oldModels: List<MeetingUserStatusModel?>, newModels: List<MeetingUserStatusModel?>) :
    OnlineDiffCallback(oldModels, newModels)
