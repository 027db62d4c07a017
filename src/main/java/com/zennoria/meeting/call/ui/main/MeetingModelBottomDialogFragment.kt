package com.zennoria.meeting.call.ui.main

import androidx.viewbinding.ViewBinding
import com.zennoria.meeting.call.ui.MeetingViewModel

/** A bottom dialog of the live meeting screen, with that screen's view model. */
abstract class MeetingModelBottomDialogFragment<B : ViewBinding> : MeetingBottomBindingFragment<B>() {

    val meetingViewModel: MeetingViewModel by lazy { MeetingViewModel.of(activity) }

    fun rootBinding() = binding
}
