/*
 * Keeps the attendee list for the "onlineData" page of a meeting. Entries go in order: host first,
 * then raise-hand applicants and connected-mike users, then online users not already present.
 * Every change runs inside postRequest and ends by sending listener a fresh ArrayList copy
 * together with hasMorePages. refreshAll rebuilds the whole list, and the other methods patch
 * single entries by equality or userId.
 */
package meeting.attendee

import app.meeting.attendee.AttendeePageData
import app.meeting.attendee.MeetingPageRequest
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.request.MeetingUserStatusModel

class OnlineAttendeeList(meetingCtoModel: MeetingCtoModel, requestPageCount: Int) :
    MeetingPageRequest(meetingCtoModel, requestPageCount, "onlineData") {

    /**
     * A snapshot of the non-online part of the list, taken in refreshAll. mergeOnline uses it to
     * drop online users who are already shown.
     */
    private val originalList = mutableListOf<MeetingUserStatusModel>()

    /** The whole list shown: the paged list of the base class. */
    private val totalList get() = userStatusList

    private fun mergeOnline(onlineList: MutableList<MeetingUserStatusModel>) {
        // Paging state is updated from the incoming page before the list is filtered. removeAll
        // compares with equals and changes the caller's list.
        updatePaging(onlineList)
        // 去掉已在列表中的用户，再追加在线用户
        onlineList.removeAll(originalList)
        totalList.addAll(onlineList)
        listener?.onPageLoaded(
            AttendeePageData(
                ArrayList(totalList), hasMorePages
            )
        )
    }

    fun removeUser(meetingUserStatusModel: MeetingUserStatusModel) {
        postRequest("") {
            // The listener is notified only when an equal entry was actually removed.
            if (totalList.remove(meetingUserStatusModel)) {
                listener?.onPageLoaded(
                    AttendeePageData(
                        ArrayList(totalList), hasMorePages
                    )
                )
            }
        }
    }

    fun updateUser(meetingUserStatusModel: MeetingUserStatusModel) {
        postRequest("") {
            // The lookup uses equals, and the matched slot is replaced by the passed instance.
            val index = totalList.indexOf(meetingUserStatusModel)
            if (index >= 0) {
                totalList[index] = meetingUserStatusModel
                listener?.onPageLoaded(
                    AttendeePageData(
                        ArrayList(totalList), hasMorePages
                    )
                )
            }
        }
    }

    fun setApplyMike(userId: String?, applyMike: Boolean) {
        postRequest("") {
            val index = totalList.indexOfFirst { it.userId == userId }
            if (index >= 0) {
                // The entry is cloned rather than changed in place. Snapshots already sent share
                // element objects with totalList, and mutating one of those objects would alter
                // them too.
                val meetingUserStatusModel = totalList[index].clone()
                meetingUserStatusModel.setApplyMike(applyMike)
                totalList[index] = meetingUserStatusModel
                listener?.onPageLoaded(
                    AttendeePageData(
                        ArrayList(totalList), hasMorePages
                    )
                )
            }
        }
    }

    fun updateUserState(userId: String?, micStatus: Int, cameraStatus: Int, broadcastStatus: Int) {
        postRequest("") {
            val index = totalList.indexOfFirst { it.userId == userId }
            if (index >= 0) {
                // copy takes broadcast, camera and mic in that order, which is the reverse of this
                // method's parameters.
                val meetingUserStatusModel =
                    totalList[index].copy(broadcastStatus, cameraStatus, micStatus)
                totalList[index] = meetingUserStatusModel
                listener?.onPageLoaded(
                    AttendeePageData(
                        ArrayList(totalList), hasMorePages
                    )
                )
            }
        }
    }


    fun updateOnline(onlineList: MutableList<MeetingUserStatusModel>) {
        postRequest("") {
            mergeOnline(onlineList)
        }
    }

    fun refreshAll(
        applyList: MutableList<MeetingUserStatusModel>,
        conMikeList: MutableList<MeetingUserStatusModel>,
        onlineList: MutableList<MeetingUserStatusModel>,
        hostUserStatusModel: MeetingUserStatusModel
    ) {
        // The list is rebuilt in order. Example: apply [A,B], conMike [H,C] with H the host gives
        // [H,A,B,C]. With no host in conMike, hostUserStatusModel goes first instead.
        postRequest("") {
            originalList.clear()
            totalList.clear()
            totalList.addAll(applyList)
            // 主持人置顶
            val hostModel = conMikeList.firstOrNull {
                meetingCtoModel.isHost(it.userId)
            }
            if (hostModel != null) {
                totalList.add(0, hostModel)
                // Removing the host from the caller's conMikeList keeps the host from being added
                // a second time by addAll.
                conMikeList.remove(hostModel)
            } else {
                totalList.add(0, hostUserStatusModel)
            }
            totalList.addAll(conMikeList)
            // The snapshot is taken before the online users merge, so it holds only the host,
            // applicants and connected-mike users.
            originalList.addAll(totalList)
            mergeOnline(onlineList)
        }
    }
}
