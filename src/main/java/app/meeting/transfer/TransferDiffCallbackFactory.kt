/*
 * Gives the attendee diff list a TransferDiffCallback. The old and new model lists, which may
 * contain nulls, are then compared by that callback.
 */
package app.meeting.transfer

import androidx.recyclerview.widget.DiffUtil
import app.meeting.attendee.AttendeeDiffList
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.transfer.TransferDiffCallback

class TransferDiffCallbackFactory : AttendeeDiffList() {

    override fun createDiffCallback(
        oldModels: List<MeetingUserStatusModel>,
        newModels: List<MeetingUserStatusModel>
    ): DiffUtil.Callback = TransferDiffCallback(oldModels, newModels)
}
