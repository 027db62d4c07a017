/*
 * Filter that hands each incoming meeting model to the callback given at construction, then
 * returns true for every model.
 */
package com.zennoria.meeting.call.unify

import com.zennoria.meeting.call.request.MeetingCtoModel

/**
 * 把音视频通知交给 preJoinCallback 预先处理
 */
class PreJoinHandler(private val preJoinCallback: (MeetingCtoModel) -> Unit) : MeetingCallFilter(false, 4) {
    override fun accept(meetingCtoModel: MeetingCtoModel): Boolean {
        preJoinCallback.invoke(meetingCtoModel)
        return true
    }
}
