/*
 * Builds the paged attendee list for a transfer. A host refresh first resets the list to the mike
 * users and records those users and the host in mergedUsers. Each later batch of users is added
 * after removing anyone already in mergedUsers. The whole list and hasMorePages are then passed to
 * the listener. All work goes through postRequest with an empty tag.
 */
package app.meeting.transfer

import app.meeting.attendee.AttendeePageData
import app.meeting.attendee.MeetingPageRequest
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.request.MeetingUserStatusModel

class TransferDataHelper(meetingCtoModel: MeetingCtoModel, requestPageCount: Int) :
    MeetingPageRequest(meetingCtoModel, requestPageCount, "TransferDataHelper") {

    /**
     * Users that must not be appended again. Only refreshHostAndMikeUsers clears it.
     */
    private val mergedUsers = mutableSetOf<MeetingUserStatusModel>()

    fun updateUsers(meetingUserStatusModels: MutableList<MeetingUserStatusModel>) {
        postRequest("") {
            refreshMeetingUsers(meetingUserStatusModels, it)
        }
    }

    private fun refreshMeetingUsers(
        meetingUserStatusModels: MutableList<MeetingUserStatusModel>,
        requestTag: String
    ) = notifyUserListChanged(meetingUserStatusModels)

    private fun notifyUserListChanged(meetingUserStatusModels: MutableList<MeetingUserStatusModel>) {
        updatePaging(meetingUserStatusModels)
        // Removes items from the caller's list itself, not from a copy.
        meetingUserStatusModels.removeAll(mergedUsers)
        userStatusList.addAll(meetingUserStatusModels)
        listener?.onPageLoaded(
            AttendeePageData(ArrayList(userStatusList), hasMorePages)
        )
    }

    fun updateUsersWithHost(
        conMikeList: MutableList<MeetingUserStatusModel>,
        onlineList: MutableList<MeetingUserStatusModel>,
        hostUserStatusModel: MeetingUserStatusModel
    ) {
        postRequest("") {
            refreshHostAndMikeUsers(hostUserStatusModel, conMikeList, onlineList, it)
        }
    }

    private fun refreshHostAndMikeUsers(
        hostUserStatusModel: MeetingUserStatusModel,
        conMikeList: MutableList<MeetingUserStatusModel>,
        onlineList: MutableList<MeetingUserStatusModel>,
        requestTag: String
    ) {
        // Both sets are reset so entries from an earlier host refresh cannot remain.
        mergedUsers.clear()
        userStatusList.clear()
        mergedUsers.add(hostUserStatusModel)
        // Removes the host from the mike list, so the host never appears in userStatusList.
        // Example: host H, mike [H, A], online [A, B] gives the list [A, B].
        conMikeList.removeAll(mergedUsers)
        mergedUsers.addAll(conMikeList)

        userStatusList.addAll(conMikeList)
        mergedUsers.addAll(userStatusList)
        notifyUserListChanged(onlineList)
    }
}
