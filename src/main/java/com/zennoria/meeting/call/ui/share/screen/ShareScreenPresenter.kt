package com.zennoria.meeting.call.ui.share.screen

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.request.ShareScreenModel
import com.zennoria.meeting.call.ui.MeetingViewModel

/**
 * Shows on the stage whose screen is shared; the picture itself comes from the media engine.
 */
class ShareScreenPresenter(
    private val viewModel: MeetingViewModel,
    private val fragment: Fragment,
    private var view: View?,
    private val isPortrait: Boolean,
    private val model: ShareScreenModel
) {
    fun start() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.meeting_fra_share_screen_name).text =
            root.context.getString(R.string.meeting_share_screen_by, model.userName ?: "")
    }

    fun release() {
        view = null
    }
}
