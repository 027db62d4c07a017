package meeting.callnotify

import androidx.fragment.app.FragmentActivity
import app.util.ResourceUtils
import banner.IMeetingBanner
import com.galvonex.meeting.common.join.IJoinMeeting
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.ui.MeetingActivity
import com.zennoria.meeting.call.unify.PreJoinHandler

/**
 * The banner of a meeting going on: a tap joins it again and opens its live screen.
 */
class OngoingMeetingBanner(private val meeting: MeetingCtoModel) : IMeetingBanner() {
    override fun getBannerState() = "ongoing ${meeting.meetingId}"

    override fun getText(): String = ResourceUtils.getStringResFormat(R.string.meeting_banner_ongoing, meeting.title ?: "")

    override fun getIcon() = 0

    override fun performAction(activity: FragmentActivity) {
        PreJoinHandler { MeetingActivity.start(activity, it) }.join(activity, meeting.yzjRoomId, IJoinMeeting.FromType.LIST, meeting.title)
    }
}
