package com.zennoria.meeting.call.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A bottom dialog whose views come through a view binding. */
abstract class MeetingBottomBindingFragment<B : ViewBinding> : MeetingBottomDialogFragment() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    lateinit var binding: B
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }
}
