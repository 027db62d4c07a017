package meeting.callnotify

import app.util.EventBusHolder
import bannerstate.HiddenBannerState
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.request.MeetingCtoModel

/**
 * Asks the server for the meetings going on and posts the banner state on the app's event bus:
 * the first ongoing meeting, or hidden when there is none.
 */
class MeetingBannerManager private constructor() {

    fun refresh() {
        MeetingApi.instance.getOngoing(object : ErrorToastCallback<List<MeetingCtoModel>>(true) {
            override fun onSuccess(meetings: List<MeetingCtoModel>) {
                super.onSuccess(meetings)
                EventBusHolder.post(if (meetings.isEmpty()) HiddenBannerState() else OngoingMeetingBanner(meetings[0]))
            }
        })
    }

    companion object {
        private val INSTANCE = MeetingBannerManager()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
