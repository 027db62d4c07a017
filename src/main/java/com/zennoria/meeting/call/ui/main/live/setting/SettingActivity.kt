/*
 * Shows the meeting's function-settings screen. Its three items open child screens for the title,
 * privacy and muting. The title item shows the current title as its tip, and that tip is refreshed
 * from the view model's titleData.
 */
package com.zennoria.meeting.call.ui.main.live.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import com.nbg.melvenix.client.R.layout as ResLayout
import com.nbg.melvenix.client.R.string as ResString
import com.galvonex.utils.ClickUtils
import com.zennoria.meeting.call.databinding.MeetingDialogVsSettingBinding
import com.zennoria.meeting.call.ui.child.ChildMeetingActivity
import com.zennoria.meeting.call.ui.main.live.mute.MuteUserActivity
import com.zennoria.meeting.call.ui.main.live.privacy.SetPrivacyActivity
import com.zennoria.meeting.call.ui.main.live.title.SetTitleActivity

class SettingActivity :
    ChildMeetingActivity<SettingViewModel, MeetingDialogVsSettingBinding>() {
    override val titleResId: Int
        get() = ResString.meeting_function_set

    override val layoutId: Int
        get() = ResLayout.meeting_dialog_vs_setting

    override val viewModelClass: Class<SettingViewModel>
        get() = SettingViewModel::class.java

    override fun createBinding(inflated: View): MeetingDialogVsSettingBinding {
        return MeetingDialogVsSettingBinding.bind(inflated)
    }

    override fun bindViews() {
        ClickUtils.setClickListener(actBinding.itemTitle) {
            SetTitleActivity.launch(this)
        }
        ClickUtils.setClickListener(actBinding.itemPrivacy) {
            SetPrivacyActivity.start(this)
        }
        ClickUtils.setClickListener(actBinding.itemMute) {
            MuteUserActivity.start(this)
        }
        // The tip follows titleData instead of being set once. The title can be changed on
        // SetTitleActivity while this screen stays underneath, and the view model republishes
        // every title change it is told about.
        vm.titleData.observeValue(this) {
            actBinding.itemTitle.setTip(it)
        }
    }

    companion object Launcher {
        /**
         * Starts the screen with no extras, so it can be opened from any activity. The view model
         * gets the title from its own model and the settings helper, not from the intent.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, SettingActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
