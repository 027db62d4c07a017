package meeting.callnotify

import activity.ActivityStack
import android.content.Context
import com.galvonex.meeting.common.call.IMeetingCalling
import com.galvonex.meeting.common.call.MeetingCallingActivity
import com.galvonex.meeting.common.call.MeetingCallingViewModel
import com.nbg.melvenix.client.R
import rtc.RtcSignaling

/**
 * Shows a meeting call that rings this device: the call counts as going on, and the calling screen
 * opens at once, or once the start page has given way to another screen (PendingCallHolder). The
 * call's signals go to the open calling screen of that room; a held call that ended (or was
 * answered on another device) is dropped.
 */
class IncomingCallNotifier(private val context: Context) : RtcSignaling.CallListener {

    override fun onIncomingCall(meetingId: String, roomId: String, callerName: String?, department: String?, title: String?) {
        // the same call rung again (the caller calls once more) rings on its open screen, not on a second one
        if (callingScreens(roomId).isNotEmpty()) return
        CallStatusManager.getInstance().setCallActive()
        val intent = MeetingCallingActivity.createIntent(context, IncomingCall(roomId, callerName, department, title))
        if (!PendingCallHolder.holdMeetingCalling(meetingId, intent)) {
            context.startActivity(intent)
        }
    }

    override fun onSignal(meetingId: String, roomId: String, signal: String) {
        if (signal == "cancel" || signal == "destroy" || signal == "join") {
            PendingCallHolder.clearIfMatches(meetingId)
        }
        // the call's screen may lie under another call's screen
        callingScreens(roomId).forEach { MeetingCallingViewModel.get(it).handleSignal(signal) }
    }

    /** The open calling screens of that room. */
    private fun callingScreens(roomId: String) = ActivityStack.getActivityMap()[MeetingCallingActivity::class.java.simpleName].orEmpty()
        .map { it as MeetingCallingActivity }.filter { !it.isFinishing && MeetingCallingViewModel.get(it).callingInfo().yzjRoomId == roomId }

    private class IncomingCall(
        private val roomId: String,
        private val callerName: String?,
        private val callerDepartment: String?,
        private val callTitle: String?
    ) : IMeetingCalling {
        override fun getAvatar(): String? = null
        override fun getName(): String? = callerName
        override fun getDepartment(): String? = callerDepartment
        override fun getTitle(): String? = callTitle
        override fun getRejectTextResId(): Int = R.string.meeting_calling_reject
        override fun getYzjRoomId(): String = roomId
    }
}
