/*
 * Portrait live container with a top slot and a bottom slot, each filled by replacing a fragment
 * when LiveData on MeetingViewModel changes. Share state chooses the bottom fragment (shared file,
 * shared screen or the portrait surface), but only while isPortraitMode is true. Establish state
 * chooses the top fragment: the establishing screen while true, the control screen otherwise. Both
 * observers are registered in onViewCreated with this fragment as owner.
 */
package com.zennoria.meeting.call.ui.main.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zennoria.meeting.call.ui.MeetingViewModel
import com.zennoria.meeting.call.ui.share.file.ShareFileFragment
import com.zennoria.meeting.call.ui.share.screen.ShareScreenFragment
import logging.Logger
import app.resources5.ResId
import com.nbg.melvenix.client.R.layout as ResLayout

/**
 * @desc: 直播固定人像容器页面
 */
class LivePortraitContainerFragment : Fragment() {

    companion object {

        fun newInstance(): LivePortraitContainerFragment {
            val newInstance = LivePortraitContainerFragment()
            return newInstance
        }
    }


    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = MeetingViewModel.of(activity)
        viewModel.liveDataHolder.shareStateLiveData.observeNotNull(this) {
            // Non-portrait updates are ignored, so the bottom slot keeps whichever fragment it
            // held before.
            if (it.isPortraitMode) {
                // File sharing is checked before screen sharing, so a state flagged as both shows
                // the file fragment.
                when {
                    it.isShareFile -> {
                        replaceBottomFragment(ShareFileFragment.newInstance(it.fileId, it.fileName, it.isPortraitMode))
                    }
                    it.isShareScreen -> {
                        replaceBottomFragment(
                                ShareScreenFragment.newInstance(it.shareScreenModel, it.isPortraitMode)
                        )
                    }
                    else -> {
                        replaceBottomFragment(LivePortraitSurfaceFragment.newInstance())
                    }
                }
            }
        }
        // Every emission builds and installs a new top fragment, even when the value has not
        // changed.
        viewModel.liveDataHolder.liveEstablishLiveData.observeNotNull(this) { establishing ->
            Logger.e("LivePortraitContainerFragment", ": liveEstablishLiveData")
            if (establishing) {
                replaceTopFragment(LivePortraitEstablishFragment.newInstance())
            } else {
                replaceTopFragment(LivePortraitControlFragment.newInstance())
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(
            ResLayout.meeting_fra_live_portrait_container, container, false
    )


    /**
     * If fragmentManager is null, the replace is skipped. commitAllowingStateLoss lets the commit
     * happen after state is saved, but the change may be lost on restore.
     */
    private fun replaceTopFragment(top: Fragment) {
        fragmentManager
                ?.beginTransaction()
                ?.replace(
                        ResId.meeting_fra_live_portrait_top_ly,
                        top
                )?.commitAllowingStateLoss()
    }


    /**
     * Uses the same null handling and commit mode as replaceTopFragment, targeting the bottom
     * container id.
     */
    private fun replaceBottomFragment(bottom: Fragment) {
        fragmentManager
                ?.beginTransaction()
                ?.replace(
                        ResId.meeting_fra_live_portrait_bottom_ly,
                        bottom
                )?.commitAllowingStateLoss()
    }


}
