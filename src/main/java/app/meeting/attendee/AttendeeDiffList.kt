/*
 * Gives attendee lists incremental RecyclerView updates. Each submitted page is diffed against the
 * previously submitted list using a callback that the subclass supplies. The new list, the diff,
 * and the more-pages flag are emitted together as a single Entity.
 */
package app.meeting.attendee

import androidx.recyclerview.widget.DiffUtil
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import diff.BaseDiffHelper

/**
 * 成员列表DiffUtil增量更新基类
 */
abstract class AttendeeDiffList : BaseDiffHelper<AttendeeDiffList.Entity>() {

    /**
     * 增量更新数据
     * @param meetingUserStatusModels 当前页成员列表
     * @param diffResult DiffUtil计算结果
     * @param hadMore 是否还有更多页
     */
    data class Entity(
        val meetingUserStatusModels: List<MeetingUserStatusModel>,
        val diffResult: DiffUtil.DiffResult,
        val hadMore: Boolean
    )

    /**
     * Starts empty, so the first page is diffed against an empty list.
     */
    private var attendeeList: List<MeetingUserStatusModel> = ArrayList()

    /**
     * 创建子类自己的DiffUtil.Callback实现
     */
    abstract fun createDiffCallback(
        oldModels: List<MeetingUserStatusModel>,
        newModels: List<MeetingUserStatusModel>
    ): DiffUtil.Callback

    /**
     * 提交一页新数据，计算DiffUtil差异
     */
    fun submitPage(attendeePageData: AttendeePageData) {
        execute { emitter ->
            val diffResult =
                DiffUtil.calculateDiff(createDiffCallback(attendeeList, attendeePageData.meetingUserStatusModels))
            // Replaced only after the diff is computed, so the next page is compared against this
            // one.
            attendeeList = attendeePageData.meetingUserStatusModels
            emitter.onNext(Entity(attendeeList, diffResult, attendeePageData.hadMore))
            emitter.onComplete()
        }
    }
}
