package com.zennoria.meeting.call.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.ui.widget.MeetingBottomFunctionView

/** The views of meeting_dialog_live_more. */
class MeetingDialogLiveMoreBinding private constructor(
    private val rootView: View,
    val meetingDialogLiveMoreBfv0: MeetingBottomFunctionView,
    val meetingDialogLiveMoreBfv1: MeetingBottomFunctionView,
    val meetingDialogLiveMoreBfv2: MeetingBottomFunctionView,
    val meetingDialogLiveMoreDivider: View
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MeetingDialogLiveMoreBinding {
            val view = inflater.inflate(R.layout.meeting_dialog_live_more, parent, attachToParent)
            return MeetingDialogLiveMoreBinding(
                view, view.findViewById(R.id.meeting_dialog_live_more_bfv_0)!!,
                view.findViewById(R.id.meeting_dialog_live_more_bfv_1)!!,
                view.findViewById(R.id.meeting_dialog_live_more_bfv_2)!!,
                view.findViewById(R.id.meeting_dialog_live_more_divider)!!
            )
        }
    }
}
