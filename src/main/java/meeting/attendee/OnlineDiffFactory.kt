/*
 * Plugs OnlineDiffCallback into the AttendeeDiffList base as the DiffUtil.Callback that compares
 * old and new MeetingUserStatusModel lists for online attendees.
 */
package meeting.attendee

import androidx.recyclerview.widget.DiffUtil
import app.meeting.attendee.AttendeeDiffList
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.attendee.online.OnlineDiffCallback

class OnlineDiffFactory : AttendeeDiffList() {
    override fun createDiffCallback(oldModels: List<MeetingUserStatusModel>, newModels: List<MeetingUserStatusModel>): DiffUtil.Callback {
        return OnlineDiffCallback(oldModels, newModels)
    }
}
