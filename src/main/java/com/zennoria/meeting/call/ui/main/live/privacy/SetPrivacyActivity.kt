/*
 * Lets the user set a meeting's privacy options: who may view the meeting, forwarding, and connect
 * display, with the state held in SetPrivacyViewModel. Each tap only passes a request to the view
 * model. The controls are redrawn solely from privacyLiveData, so they always reflect the
 * MeetingPrivacy the view model last published. bindViews registers that observer before calling
 * loadPrivacy.
 */
package com.zennoria.meeting.call.ui.main.live.privacy

import android.app.Activity
import android.content.Intent
import android.view.View
import com.galvonex.utils.ClickUtils
import com.zennoria.meeting.call.databinding.MeetingDialogVsPrivacyBinding
import com.zennoria.meeting.call.request.MeetingPrivacy
import com.zennoria.meeting.call.ui.child.ChildMeetingActivity
import com.nbg.melvenix.client.R.layout as ResLayout
import com.nbg.melvenix.client.R.string as ResString

class SetPrivacyActivity : ChildMeetingActivity<SetPrivacyViewModel, MeetingDialogVsPrivacyBinding>() {

    /**
     * The two viewing options are set as opposites of one flag, so exactly one of them is selected
     * at a time.
     */
    private fun onPrivacyChanged(privacy: MeetingPrivacy) {
        getBinding().allCanLookItem.setSelectCheck(privacy.isAllCanLook)
        getBinding().partCanLookItem.setSelectCheck(!privacy.isAllCanLook)
        // A missing value counts as switched on
        getBinding().forwardItem.setSwitchCheck(privacy.forward == null || privacy.forward != 0)
        // Same rule as forwarding. For example, a null displayConnect shows on, 1 shows on, and
        // only 0 shows off.
        getBinding().displayConnectItem.setSwitchCheck(
            privacy.displayConnect == null || privacy.displayConnect != 0
        )
    }

    override fun bindViews() {
        ClickUtils.setClickListener(getBinding().allCanLookItem) {
            onAllCanLookClick()
        }
        ClickUtils.setClickListener(getBinding().partCanLookItem) {
            onSpecificCanLookClick()
        }
        ClickUtils.setClickListener(getBinding().forwardItem) {
            onForwardClick()
        }
        ClickUtils.setClickListener(getBinding().displayConnectItem) {
            onDisplayConnectClick()
        }
        getViewModel().privacyLiveData.observeValue(this) { privacy: MeetingPrivacy ->
            onPrivacyChanged(
                privacy
            )
        }
        getViewModel().loadPrivacy()
    }

    /**
     * The check marks do not change on the tap itself, only when the view model publishes new
     * privacy settings.
     */
    private fun onAllCanLookClick() {
        getViewModel().setAllCanLook(true)
    }

    private fun onSpecificCanLookClick() {
        getViewModel().setAllCanLook(false)
    }

    /**
     * The new forwarding value is left to the view model to work out from its own state.
     */
    private fun onForwardClick() {
        getViewModel().switchForward()
    }

    /**
     * Like forwarding, the connect-display switch is redrawn only after privacyLiveData publishes.
     */
    private fun onDisplayConnectClick() {
        getViewModel().switchDisplayConnect()
    }

    override val titleResId: Int get() {
        return ResString.meeting_live_set_privacy
    }

    override val layoutId: Int get() {
        return ResLayout.meeting_dialog_vs_privacy
    }

    override val viewModelClass: Class<SetPrivacyViewModel> get() {
        return SetPrivacyViewModel::class.java
    }

    override fun createBinding(inflated: View): MeetingDialogVsPrivacyBinding {
        return MeetingDialogVsPrivacyBinding.bind(inflated)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SetPrivacyActivity::class.java))
        }
    }
}
