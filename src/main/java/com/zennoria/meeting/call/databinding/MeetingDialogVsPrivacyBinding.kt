package com.zennoria.meeting.call.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.ui.widget.MeetingItemView

/** The views of meeting_dialog_vs_privacy. */
class MeetingDialogVsPrivacyBinding private constructor(
    private val rootView: View,
    val allCanLookItem: MeetingItemView,
    val partCanLookItem: MeetingItemView,
    val forwardItem: MeetingItemView,
    val displayConnectItem: MeetingItemView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = MeetingDialogVsPrivacyBinding(
            view, view.findViewById(R.id.all_can_look_item)!!, view.findViewById(R.id.part_can_look_item)!!,
            view.findViewById(R.id.forward_item)!!, view.findViewById(R.id.display_connect_item)!!
        )
    }
}
