package com.zennoria.meeting.call.ui.attendee

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import app.meeting.attendee.MeetingPageRequest
import com.dornemex.eas.eclite.model.PersonDetail
import com.galvonex.livedata.ThreadMutableLiveData
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.request.MeetingUserStatusListModel
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.adapter.AbsConMikePayloadsAdapter
import com.zennoria.meeting.call.ui.child.ChildMeetingViewModel
import com.zennoria.meeting.call.ui.social.MeetingQrCode
import com.zennoria.meeting.call.ui.social.SocialViewModelAdapter
import meeting.attendee.OnlineAttendeeList

/** The attendees of the meeting in progress, and inviting more. */
class AttendeeViewModel(application: Application) : ChildMeetingViewModel(application) {

    /** Hands the meeting's link and QR code to whoever is invited. */
    inner class InviteHelper {
        private val link get() = SocialViewModelAdapter(getApplication()).meetingLink()

        /** Copies the meeting's link. */
        fun showLink() {
            val clipboard = getApplication<Application>().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(model.title, link))
            showToast(R.string.meeting_link_copied)
        }

        /** Shows the QR code of the meeting's link. */
        fun showQrCode() {
            qrCodeData.value = MeetingQrCode.draw(link)
        }
    }

    val attendeesData = ThreadMutableLiveData<List<MeetingUserStatusModel>>()

    /** True when the screen is to open the colleague picker. */
    val inviteMembersData = ThreadMutableLiveData<Boolean>()

    val qrCodeData = ThreadMutableLiveData<Bitmap>()

    val inviteHelper = InviteHelper()

    /** Orders the list as OnlineAttendeeList does: the host on top, then those asking for the mic, those on it, the rest. */
    private val onlineList by lazy {
        OnlineAttendeeList(model, Int.MAX_VALUE).apply { listener = MeetingPageRequest.OnPageLoadedListener { attendeesData.value = it.meetingUserStatusModels } }
    }

    fun load() {
        MeetingApi.instance.getAttendees(getMeetingId(), object : ErrorToastCallback<MeetingUserStatusListModel>(false) {
            override fun onSuccess(st: MeetingUserStatusListModel) {
                super.onSuccess(st)
                val host = st.list.firstOrNull { model.isHost(it.userId) } ?: MeetingUserStatusModel().apply { userId = model.hostUserId }
                val others = st.list.filter { it != host }
                val apply = others.filterTo(mutableListOf()) { it.applyMike }
                val onMic = others.filterTo(mutableListOf()) { !it.applyMike && it.micStatus == AbsConMikePayloadsAdapter.STATUS_ON }
                onlineList.refreshAll(apply, onMic, (others - apply - onMic).toMutableList(), host)
            }
        })
    }

    fun inviteMembers() {
        inviteMembersData.value = true
    }

    /** Invites the picked colleagues; those in the meeting now (not as the list was shown: one may have declined since) are not asked again, one invited who has not come is. */
    fun invite(persons: List<PersonDetail>) {
        MeetingApi.instance.getAttendees(getMeetingId(), object : ErrorToastCallback<MeetingUserStatusListModel>(false) {
            override fun onSuccess(st: MeetingUserStatusListModel) {
                super.onSuccess(st)
                val present = st.list.filter { !it.invited }.map { it.userId }.toSet()
                val invited = persons.filter { it.id !in present }
                if (invited.isEmpty()) return showToast(R.string.meeting_invite_none)
                MeetingApi.instance.invite(getMeetingId(), invited.map { it.id to it.name }, object : ErrorToastCallback<String>(false) {
                    override fun onSuccess(st: String?) {
                        super.onSuccess(st)
                        toastData.value = getApplication<Application>().getString(R.string.meeting_invite_sent, invited.size)
                        load()
                    }
                })
            }
        })
    }
}
