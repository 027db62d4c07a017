package com.zennoria.meeting.call.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.ui.widget.MeetingItemView

/** The views of meeting_dialog_vs_setting. */
class MeetingDialogVsSettingBinding private constructor(
    private val rootView: View,
    val itemTitle: MeetingItemView,
    val itemPrivacy: MeetingItemView,
    val itemMute: MeetingItemView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = MeetingDialogVsSettingBinding(
            view, view.findViewById(R.id.item_title)!!, view.findViewById(R.id.item_privacy)!!,
            view.findViewById(R.id.item_mute)!!
        )
    }
}
