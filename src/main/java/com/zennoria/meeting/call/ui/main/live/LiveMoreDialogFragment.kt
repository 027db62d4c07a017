/*
 * Bottom dialog with three function-button slots whose contents depend on the user's role. A host
 * gets file, share and setting; a co-host gets file, attendee and share; anyone else has the first
 * slot and its divider hidden and gets attendee and share. Every button click opens its target
 * activity or triggers the share action, then dismisses the dialog with state loss allowed. The
 * binding made by createBinding is read through rootBinding, and meetingViewModel comes from
 * MeetingModelBottomDialogFragment.
 */
package com.zennoria.meeting.call.ui.main.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvonex.utils.ClickUtils
import com.zennoria.meeting.call.databinding.MeetingDialogLiveMoreBinding
import com.zennoria.meeting.call.ui.attendee.LiveAttendeeActivity
import com.zennoria.meeting.call.ui.file.ShareFileListActivity
import com.zennoria.meeting.call.ui.main.MeetingModelBottomDialogFragment
import com.zennoria.meeting.call.ui.main.audio.AudioModeDialogFragment
import com.zennoria.meeting.call.ui.main.live.setting.SettingActivity
import com.zennoria.meeting.call.ui.widget.MeetingBottomFunctionView
import com.nbg.melvenix.client.R.drawable as ResDrawable
import com.nbg.melvenix.client.R.string as ResString
import com.nbg.melvenix.client.R.style as ResStyle

/**
 * @desc: 直播更多功能页面
 */
class LiveMoreDialogFragment :
        MeetingModelBottomDialogFragment<MeetingDialogLiveMoreBinding>() {

    companion object {

        /**
         * The tag is the simple name of AudioModeDialogFragment, and getLogTag returns that same
         * string.
         */
        private val logTag: String = AudioModeDialogFragment::class.java.simpleName

        fun getLogTag() = logTag

        fun newInstance(): LiveMoreDialogFragment {
            return LiveMoreDialogFragment()
        }
    }

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): MeetingDialogLiveMoreBinding =
            MeetingDialogLiveMoreBinding.inflate(inflater, container, false)


    override fun getTheme() = ResStyle.MeetingFcu1NavigationDialogStyle


    override fun onViewCreated(
            view: View,
            bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // Without a context, no button is configured and each keeps its layout defaults.
        if (context == null)
            return
        // isHost is checked first, so a host who is also flagged as co-host gets the host buttons.
        when {
            meetingViewModel.isHost -> {
                setupFileButton(rootBinding().meetingDialogLiveMoreBfv0)
                setupShareButton(rootBinding().meetingDialogLiveMoreBfv1)
                setupSettingButton(rootBinding().meetingDialogLiveMoreBfv2)
            }
            meetingViewModel.roleInfo.isCoHost -> {
                setupFileButton(rootBinding().meetingDialogLiveMoreBfv0)
                setupAttendeeButton(rootBinding().meetingDialogLiveMoreBfv1)
                setupShareButton(rootBinding().meetingDialogLiveMoreBfv2)
            }
            else -> {
                // Both slot 0 and the divider are hidden for this role, so only two buttons remain
                // visible.
                rootBinding().meetingDialogLiveMoreBfv0.visibility = View.GONE
                rootBinding().meetingDialogLiveMoreDivider.visibility = View.GONE
                setupAttendeeButton(rootBinding().meetingDialogLiveMoreBfv1)
                setupShareButton(rootBinding().meetingDialogLiveMoreBfv2)
            }
        }
    }

    private fun setupSettingButton(settingBtn: MeetingBottomFunctionView) {
        settingBtn.setText(ResString.meeting_function_set)
        settingBtn.setImageResource(ResDrawable.set_linear)
        ClickUtils.setClickListener(settingBtn) {
            // activity!! throws if the fragment is detached when the click arrives.
            SettingActivity.launch(activity!!)
            dismissAllowingStateLoss()
        }
    }

    private fun setupShareButton(shareBtn: MeetingBottomFunctionView) {
        shareBtn.setText(ResString.meeting_function_share)
        shareBtn.setImageResource(ResDrawable.share1_linear)
        ClickUtils.setClickListener(shareBtn) {
            meetingViewModel.getSocialViewModelAdapter().share()
            dismissAllowingStateLoss()
        }
    }

    /**
     * No text or icon is set here, so the file button shows whatever its layout defines.
     */
    private fun setupFileButton(fileBtn: MeetingBottomFunctionView) {
        ClickUtils.setClickListener(fileBtn) {
            ShareFileListActivity.start(activity!!)
            dismissAllowingStateLoss()
        }
    }

    private fun setupAttendeeButton(attendeeBtn: MeetingBottomFunctionView) {
        attendeeBtn.setText(ResString.meeting_function_attendee)
        attendeeBtn.setImageResource(ResDrawable.team_linear)
        ClickUtils.setClickListener(attendeeBtn) {
            LiveAttendeeActivity.start(activity!!)
            dismissAllowingStateLoss()
        }
    }
}
