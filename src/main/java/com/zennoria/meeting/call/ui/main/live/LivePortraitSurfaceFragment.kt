package com.zennoria.meeting.call.ui.main.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.ui.MeetingViewModel

/** The stage of the live meeting while nothing is shared: the speakers' picture (from the media engine) under the meeting's title. */
class LivePortraitSurfaceFragment : Fragment() {
    companion object {
        fun newInstance() = LivePortraitSurfaceFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.meeting_fra_live_portrait_surface, container, false)

    override fun onResume() {
        super.onResume()
        view?.findViewById<TextView>(R.id.meeting_fra_live_portrait_surface_title)?.text =
            MeetingViewModel.of(activity).meeting.title
    }
}
