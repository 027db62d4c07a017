package com.zennoria.meeting.call.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.meeting.SocialDialogLauncher
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.ui.main.live.LivePortraitContainerFragment
import com.zennoria.meeting.call.ui.social.SocialViewModelAdapter

/**
 * The live meeting screen: it enters the meeting in progress and shows its stage and controls;
 * its dialogs of sharing and inviting come through the social adapter.
 */
class MeetingActivity : FragmentActivity(), SocialViewModelAdapter.Get {

    private val viewModel by lazy { MeetingViewModel.of(this) }

    override val adapter: SocialViewModelAdapter
        get() = viewModel.getSocialViewModelAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // back in a new process, the meeting in progress is gone (it is joined again from the banner)
        if (viewModel.meeting.meetingId == null) return finish()
        shown = java.lang.ref.WeakReference(this)
        setContentView(R.layout.meeting_act_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.meeting_act_main_fra, LivePortraitContainerFragment.newInstance())
                .commit()
        }
        SocialDialogLauncher.bindDialogs(this, adapter)
        viewModel.enter()
    }

    companion object {
        /** The live screen last opened: there is one meeting in progress, so one live screen. */
        private var shown: java.lang.ref.WeakReference<MeetingActivity>? = null

        /** Makes the joined meeting the one in progress and opens its live screen in place of the one shown. */
        @JvmStatic
        fun start(activity: Activity, meeting: MeetingCtoModel) {
            MeetingSettingsHelper.getInstance().meeting = meeting
            shown?.get()?.finish()
            activity.startActivity(Intent(activity, MeetingActivity::class.java))
        }
    }
}
