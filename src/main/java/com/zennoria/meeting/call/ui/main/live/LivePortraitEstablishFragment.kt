package com.zennoria.meeting.call.ui.main.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nbg.melvenix.client.R

/** The top of the live meeting while its media room is being entered: a hint, and close to leave. */
class LivePortraitEstablishFragment : Fragment() {
    companion object {
        fun newInstance() = LivePortraitEstablishFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.meeting_fra_live_portrait_establish, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.meeting_fra_live_portrait_establish_close).setOnClickListener { activity?.finish() }
    }
}
