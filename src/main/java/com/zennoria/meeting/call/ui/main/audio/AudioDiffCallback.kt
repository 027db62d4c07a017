package com.zennoria.meeting.call.ui.main.audio

import androidx.recyclerview.widget.DiffUtil
import audiomodel.IAudioAdapterModel
import com.zennoria.meeting.call.request.MeetingUserStatusModel

/**
 * Compares two audio lists: the same attendee (or placeholder) is the same row, and an attendee's
 * row changes when what it shows changes.
 */
class AudioDiffCallback(
    private val oldList: List<IAudioAdapterModel>,
    private val newList: List<IAudioAdapterModel>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        oldList[oldPosition] == newList[newPosition]

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val old = oldList[oldPosition]
        val new = newList[newPosition]
        return if (old is MeetingUserStatusModel && new is MeetingUserStatusModel) old.sameContent(new) else old == new
    }
}
