package com.zennoria.meeting.call.ui.main

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.nbg.melvenix.client.R

/** A dialog of the meeting screens that sits at the bottom, the whole width of the screen. */
open class MeetingBottomDialogFragment : DialogFragment() {

    override fun getTheme() = R.style.MeetingBottomDialogStyle

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }
}
