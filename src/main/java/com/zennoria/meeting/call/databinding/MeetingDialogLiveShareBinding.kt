package com.zennoria.meeting.call.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.nbg.melvenix.client.R

/** The views of meeting_dialog_live_share. */
class MeetingDialogLiveShareBinding private constructor(
    private val rootView: View,
    val shareLink: View,
    val invite: View,
    val save: View,
    val cancel: View
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MeetingDialogLiveShareBinding {
            val view = inflater.inflate(R.layout.meeting_dialog_live_share, parent, attachToParent)
            return MeetingDialogLiveShareBinding(
                view, view.findViewById(R.id.share_link)!!, view.findViewById(R.id.invite)!!,
                view.findViewById(R.id.save)!!, view.findViewById(R.id.cancel)!!
            )
        }
    }
}
