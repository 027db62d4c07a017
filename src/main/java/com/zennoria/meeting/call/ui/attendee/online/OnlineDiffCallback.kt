package com.zennoria.meeting.call.ui.attendee.online

import androidx.recyclerview.widget.DiffUtil
import com.zennoria.meeting.call.request.MeetingUserStatusModel

/**
 * Compares two attendee snapshots: a row is the same attendee when the userId matches, and it
 * changes when anything it shows (name, avatar, mic, camera, broadcast, hand, invite) changes.
 */
open class OnlineDiffCallback(
    private val oldModels: List<MeetingUserStatusModel?>,
    private val newModels: List<MeetingUserStatusModel?>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldModels.size

    override fun getNewListSize() = newModels.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        oldModels[oldPosition] == newModels[newPosition]

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val old = oldModels[oldPosition]
        val new = newModels[newPosition]
        return if (old == null || new == null) old === new else old.sameContent(new)
    }
}
