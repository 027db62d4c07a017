package com.zennoria.meeting.call.ui.main.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.galvonex.utils.ClickUtils
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.request.MeetingPrivacy
import com.zennoria.meeting.call.request.MeetingUserStatusListModel
import com.zennoria.meeting.call.ui.MeetingViewModel
import com.zennoria.meeting.call.ui.adapter.AbsConMikePayloadsAdapter

/**
 * The top of the live meeting once inside: its title, the attendees on the microphone, more
 * functions, and leave.
 */
class LivePortraitControlFragment : Fragment() {
    companion object {
        fun newInstance() = LivePortraitControlFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.meeting_fra_live_portrait_control, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.meeting_fra_live_portrait_control_rv_con).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        ClickUtils.setClickListener(view.findViewById(R.id.meeting_fra_live_portrait_control_mcf_more)) {
            LiveMoreDialogFragment.newInstance()
                .show(requireActivity().supportFragmentManager, LiveMoreDialogFragment.getLogTag())
        }
        ClickUtils.setClickListener(view.findViewById(R.id.meeting_fra_live_portrait_control_stop)) {
            activity?.finish()
        }
    }

    /** The title and the speakers (shown as the privacy says) are fetched again each time, as the settings may change them. */
    override fun onResume() {
        super.onResume()
        val viewModel = MeetingViewModel.of(activity)
        view?.findViewById<TextView>(R.id.meeting_fra_live_portrait_control_top)?.text = viewModel.meeting.title
        // the title as the server has it now: the host may have renamed the meeting since this user joined
        MeetingApi.instance.getOngoing(object : ErrorToastCallback<List<MeetingCtoModel>>(true) {
            override fun onSuccess(st: List<MeetingCtoModel>) {
                super.onSuccess(st)
                val title = st.firstOrNull { it.meetingId == viewModel.meeting.meetingId }?.title ?: return
                MeetingSettingsHelper.getInstance().changeTitle(title)
                view?.findViewById<TextView>(R.id.meeting_fra_live_portrait_control_top)?.text = title
            }
        })
        MeetingApi.instance.getAttendees(viewModel.meeting.meetingId, object : ErrorToastCallback<MeetingUserStatusListModel>(true) {
            override fun onSuccess(st: MeetingUserStatusListModel) {
                super.onSuccess(st)
                val rv = view?.findViewById<RecyclerView>(R.id.meeting_fra_live_portrait_control_rv_con) ?: return
                rv.adapter = LiveConAdapter(rv.context, st.list.filter { it.micStatus == AbsConMikePayloadsAdapter.STATUS_ON })
            }
        })
        // the privacy's 显示连麦成员 (displayConnect, 0 when off) shows or hides them
        MeetingApi.instance.getPrivacy(viewModel.meeting.meetingId, object : ErrorToastCallback<MeetingPrivacy>(true) {
            override fun onSuccess(privacy: MeetingPrivacy) {
                super.onSuccess(privacy)
                view?.findViewById<View>(R.id.meeting_fra_live_portrait_control_rv_con)?.visibility =
                    if (privacy.displayConnect == 0) View.GONE else View.VISIBLE
            }
        })
    }
}
