package com.zennoria.meeting.call.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.ui.widget.MeetingItemView

/** The views of meeting_dialog_vs_ban. */
class MeetingDialogVsBanBinding private constructor(
    private val rootView: View,
    val banAllItem: MeetingItemView,
    val bannedListLayout: View,
    val bannedRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = MeetingDialogVsBanBinding(
            view, view.findViewById(R.id.ban_all_item)!!, view.findViewById(R.id.banned_list_layout)!!,
            view.findViewById(R.id.banned_recycler_view)!!
        )
    }
}
