package com.zennoria.meeting.call.unify

import androidx.fragment.app.FragmentActivity
import com.galvonex.meeting.common.join.IJoinMeeting
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.galvonex.networksdk.exception.NetworkException
import meeting.callnotify.MeetingBannerManager

/**
 * One step of joining a meeting: join() asks the server to join the room, and the meeting it
 * answers with is handed to accept(). The flag tells whether a failure stays silent; type names
 * the kind of filter (4: a call being answered).
 */
abstract class MeetingCallFilter(private val silent: Boolean, val type: Int) : IJoinMeeting {

    /** Takes the joined meeting; true when this filter handled it. */
    abstract fun accept(meetingCtoModel: MeetingCtoModel): Boolean

    /** Told when the join failed (the meeting ended or is gone, no network): the answer is over. */
    var onJoinFailed: ((NetworkException) -> Unit)? = null

    override fun join(activity: FragmentActivity?, yzjRoomId: String?, fromType: IJoinMeeting.FromType, name: String?) {
        MeetingApi.instance.join(yzjRoomId, fromType.name, object : ErrorToastCallback<MeetingCtoModel>(silent) {
            override fun onSuccess(meeting: MeetingCtoModel) {
                super.onSuccess(meeting)
                accept(meeting)
            }

            // a meeting that ended (or is gone) leaves the banner of the meetings going on
            override fun onFail(e: NetworkException) {
                super.onFail(e)
                MeetingBannerManager.instance().refresh()
                onJoinFailed?.invoke(e)
            }
        })
    }
}
