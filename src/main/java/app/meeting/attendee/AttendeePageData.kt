package app.meeting.attendee

import com.zennoria.meeting.call.request.MeetingUserStatusModel

/**
 * 分页加载结果数据
 * @param meetingUserStatusModels 当前页成员列表
 * @param hadMore 是否还有更多页
 */
data class AttendeePageData(
    val meetingUserStatusModels: List<MeetingUserStatusModel>,
    val hadMore: Boolean
)
