package com.zennoria.meeting.call.ui.main.live.privacy

import android.app.Application
import com.galvonex.livedata.ThreadMutableLiveData
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.request.MeetingPrivacy
import com.zennoria.meeting.call.ui.child.ChildMeetingViewModel

/**
 * Loads the meeting's privacy from the server and saves each change there; the screen shows the
 * privacy the server answers with.
 */
class SetPrivacyViewModel(application: Application) : ChildMeetingViewModel(application) {
    val privacyLiveData = ThreadMutableLiveData<MeetingPrivacy>()

    /** The privacy last sent, while answers are awaited: a row tapped meanwhile builds on it, not on the older answer. */
    private var sent: MeetingPrivacy? = null
    private var awaited = 0

    private val saved = object : ErrorToastCallback<MeetingPrivacy>(false) {
        override fun onSuccess(privacy: MeetingPrivacy) {
            super.onSuccess(privacy)
            model.forward = privacy.forward
            privacyLiveData.setValue(privacy)
        }

        override fun onFinished() {
            if (awaited > 0 && --awaited == 0) sent = null
        }
    }

    fun loadPrivacy() = MeetingApi.instance.getPrivacy(getMeetingId(), saved)

    private fun change(edit: MeetingPrivacy.() -> Unit) {
        val privacy = sent ?: privacyLiveData.value ?: return
        val changed = MeetingPrivacy().apply {
            allCanLook = privacy.allCanLook
            forward = privacy.forward
            displayConnect = privacy.displayConnect
            edit()
        }
        sent = changed
        awaited++
        MeetingApi.instance.setPrivacy(getMeetingId(), changed, saved)
    }

    fun setAllCanLook(allCanLook: Boolean) = change { this.allCanLook = allCanLook }

    // null counts as on, so a switch turns it to 0
    fun switchForward() = change { forward = if (forward == null || forward != 0) 0 else 1 }

    fun switchDisplayConnect() = change { displayConnect = if (displayConnect == null || displayConnect != 0) 0 else 1 }
}
