/*
 * Bottom sheet that lists ways to share the meeting: share a link, invite, save, or cancel. Each
 * button forwards to the SocialViewModelAdapter exposed by the host activity and then closes the
 * sheet. The adapter is looked up lazily, so an activity that does not implement
 * SocialViewModelAdapter.Get yields null. In that case every button only dismisses the sheet. The
 * share-link row is hidden when the live-share setting is off.
 */
package com.zennoria.meeting.call.ui.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvonex.utils.ClickUtils
import com.zennoria.meeting.call.databinding.MeetingDialogLiveShareBinding
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.ui.main.MeetingBottomBindingFragment

/**
 * 分享参会的方式
 */
class LiveShareDialogFragment :
    MeetingBottomBindingFragment<MeetingDialogLiveShareBinding>() {

    companion object {
        fun newInstance() = LiveShareDialogFragment()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MeetingDialogLiveShareBinding {
        return MeetingDialogLiveShareBinding.inflate(inflater, container, false)
    }

    private val socialViewModelAdapter: SocialViewModelAdapter? by lazy {
        (activity as? SocialViewModelAdapter.Get)?.adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the visibility changes here; the click handler below is still attached, but a GONE
        // view cannot be tapped.
        if (!MeetingSettingsHelper.getInstance().isLiveShareEnabled) {
            binding.shareLink.visibility = View.GONE
        }
        ClickUtils.click(binding.shareLink) {
            shareLinkAndDismiss()
        }
        ClickUtils.click(binding.invite) {
            inviteAndDismiss()
        }
        ClickUtils.click(binding.save) {
            saveAndDismiss()
        }
        ClickUtils.click(binding.cancel) {
            dismissDialog()
        }

    }

    private fun shareLinkAndDismiss() {
        // With a null adapter the safe call skips the whole call, including activity!!, so the
        // dismiss still runs.
        socialViewModelAdapter?.shareLink(activity!!)
        // The allowing-state-loss variant does not throw when the tap arrives after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    private fun inviteAndDismiss() {
        socialViewModelAdapter?.invite()
        dismissAllowingStateLoss()
    }

    private fun saveAndDismiss() {
        socialViewModelAdapter?.save()
        dismissAllowingStateLoss()
    }

    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

}
