package com.zennoria.meeting.call.databinding

import android.view.View
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.nbg.melvenix.client.R

/** The views of meeting_dialog_vs_title. */
class MeetingDialogVsTitleBinding private constructor(
    private val rootView: View,
    val etTitle: EditText,
    val btnClear: View
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = MeetingDialogVsTitleBinding(
            view, view.findViewById(R.id.et_title)!!, view.findViewById(R.id.btn_clear)!!
        )
    }
}
