/*
 * Supplies AttendeeDiffList with an OfflineDiffCallback built from the old and new model lists, so
 * offline attendee changes are diffed by that callback's rules.
 */
package meeting.offline

import androidx.recyclerview.widget.DiffUtil
import app.meeting.attendee.AttendeeDiffList
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.attendee.offline.OfflineDiffCallback

class OfflineDiffFactory : AttendeeDiffList() {
    override fun createDiffCallback(
        oldModels: List<MeetingUserStatusModel>,
        newModels: List<MeetingUserStatusModel>
    ): DiffUtil.Callback {
        return OfflineDiffCallback(oldModels, newModels)
    }
}
