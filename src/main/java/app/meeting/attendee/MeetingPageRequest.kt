/*
 * Serves as the base for paged requests for meeting members. Subclasses collect users in
 * userStatusList and pass each returned page to updatePaging. updatePaging decides whether another
 * page exists and which cursor to request it with. Loaded pages are delivered through listener.
 */
package app.meeting.attendee

import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import request.BaseRequest
import request.PageCursor

/**
 * 会议成员分页加载请求基类
 */
abstract class MeetingPageRequest(
    protected val meetingCtoModel: MeetingCtoModel,
    private val requestPageCount: Int,
    threadName: String
) : BaseRequest(threadName) {

    fun interface OnPageLoadedListener {
        fun onPageLoaded(attendeePageData: AttendeePageData)
    }

    var listener: OnPageLoadedListener? = null

    /**
     * 当前已加载的所有成员列表
     */
    protected val userStatusList: MutableList<MeetingUserStatusModel> = mutableListOf()

    var hasMorePages = false
        private set

    var lastCursor: PageCursor? = null
        private set

    /**
     * 更新分页状态，根据返回数据大小计算是否还有更多页
     */
    protected fun updatePaging(mutableList: List<MeetingUserStatusModel>) {
        // A full page means more may follow. With requestPageCount 20, a page of 20 sets the
        // cursor from its last item, while a page of 12 ends paging.
        if (mutableList.size >= requestPageCount) {
            hasMorePages = true
            val last = mutableList.last()
            // The cursor comes from the last item's id and lastJoinTime.
            lastCursor = PageCursor(last.id, last.lastJoinTime)
        } else {
            // lastCursor is left at its previous value.
            hasMorePages = false
        }
    }
}
