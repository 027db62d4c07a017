package com.zennoria.meeting.call.ui.share.file

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.ui.MeetingViewModel
import com.zennoria.meeting.call.ui.ShareState
import com.zennoria.meeting.call.ui.file.ShareFileCtoModel

/**
 * Shows a shared file's name and page on the stage. The host (or a co-host, who may share files too)
 * turns the pages and stops the share;
 * each change goes to the stage of the meeting in progress.
 */
class ShareFilePresenter private constructor(
    private val viewModel: MeetingViewModel,
    private var view: View?,
    private val isPortrait: Boolean,
    private val model: ShareFileCtoModel,
    private val index: Int
) {
    fun start() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.meeting_fra_share_file_name).text = model.fileName
        root.findViewById<TextView>(R.id.meeting_fra_share_file_page).text =
            root.context.getString(R.string.meeting_share_file_page, index + 1, model.pageCount)
        val host = viewModel.isHost || viewModel.roleInfo.isCoHost
        root.findViewById<View>(R.id.meeting_fra_share_file_controls).visibility = if (host) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.meeting_fra_share_file_prev).setOnClickListener { turnTo(index - 1) }
        root.findViewById<View>(R.id.meeting_fra_share_file_next).setOnClickListener { turnTo(index + 1) }
        root.findViewById<View>(R.id.meeting_fra_share_file_stop).setOnClickListener {
            // the meeting stops sharing it too: who joins later (the host back) no longer finds it on the stage
            MeetingApi.instance.stopSharingFile(viewModel.meeting.meetingId, object : ErrorToastCallback<String>(false) {
                override fun onSuccess(st: String?) {
                    super.onSuccess(st)
                    MeetingViewModel.share(ShareState(isPortrait))
                }
            })
        }
    }

    /** Pages outside the file are not turned to. */
    private fun turnTo(page: Int) {
        if (page < 0 || page >= model.pageCount) return
        MeetingViewModel.share(ShareState(isPortrait, model, page))
    }

    fun release() {
        view = null
    }

    companion object {
        @JvmStatic
        fun create(
            viewModel: MeetingViewModel, fragment: Fragment, view: View, isPortrait: Boolean,
            model: ShareFileCtoModel, index: Int
        ) = ShareFilePresenter(viewModel, view, isPortrait, model, index)
    }
}
