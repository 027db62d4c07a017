/*
 * Feeds a locally held list of offline attendees through the inherited paging request flow and
 * pushes list snapshots to the listener. Both public methods queue their work through postRequest
 * with an empty token. Loading updates the paging state and appends the users; marking invitations
 * rewrites matching entries in place. Each notification sends a new ArrayList copy of
 * userStatusList, so the listener's page is not changed by later edits.
 */
package meeting.offline

import app.meeting.attendee.AttendeePageData
import app.meeting.attendee.MeetingPageRequest
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import java.util.ArrayList

class OfflineDataHelper(meetingCtoModel: MeetingCtoModel, requestPageCount: Int) :
    MeetingPageRequest(meetingCtoModel, requestPageCount, "OfflineDataHelper") {

    private fun addUsersAndNotify(newUsers: List<MeetingUserStatusModel>) {
        updatePaging(newUsers)
        userStatusList.addAll(newUsers)
        listener?.onPageLoaded(AttendeePageData(ArrayList(userStatusList), hasMorePages))
    }

    /**
     * 加载离线人员列表
     * @param offlineList 离线人员列表
     */
    fun loadOfflineUsers(offlineList: List<MeetingUserStatusModel>) {
        postRequest("") { nextPageToken: String -> addUsersAndNotify(offlineList) }
    }

    /**
     * 改变人员状态，设置本地邀请
     * @param inviteList 本轮邀请中的人员列表
     * @param sendTime 本地邀请时间
     */
    fun markInvited(inviteList: List<MeetingUserStatusModel>, sendTime: Long) {
        postRequest("") {
            for (user in inviteList) {
                val index = userStatusList.indexOf(user)

                // Users not found by equals are skipped, so markInvited never adds entries to the
                // list.
                if (index < 0) continue
                user.setLocalInvite(sendTime)
                // The stored entry is replaced with the passed instance, which now carries the
                // invite time.
                userStatusList[index] = user
            }
            listener?.onPageLoaded(
                AttendeePageData(
                    ArrayList(userStatusList),
                    hasMorePages
                )
            )
        }
    }

}
