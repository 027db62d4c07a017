package com.zennoria.meeting.call.ui.social

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.meeting.RelateGroupResult
import com.galvonex.livedata.ThreadMutableLiveData
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.melvenix.android.util.UrlUtils
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.request.MeetingPrivacy

/**
 * The social side of the meeting screen: sharing and inviting. It tells the screen which dialog to
 * show (SocialDialogLauncher binds them) and does what the dialogs' buttons ask.
 */
class SocialViewModelAdapter(private val application: Application) {

    /** A screen that offers the adapter to its dialogs. */
    interface Get {
        val adapter: SocialViewModelAdapter
    }

    enum class InviteDialogType {
        /** A live meeting: the ways to share it. */
        LIVE,
        /** Inviting from the attendees on line. */
        NO_LIVE_ONLINE,
        /** Inviting from the attendees off line: inviting again is offered too. */
        NO_LIVE_OFFLINE
    }

    /** The meeting shared into a chat. */
    class ShareGroupData(
        val title: String?,
        val appName: String,
        val content: String,
        val cloudHubUrl: String,
        val icon: String?
    )

    /** Events: each shows its dialog (or share) once, not again when the screen is made again. */
    val relateGroupResultData = ThreadMutableLiveData<RelateGroupResult>(true)
    val inviteDialogTypeData = ThreadMutableLiveData<InviteDialogType>(true)
    val shareGroupData = ThreadMutableLiveData<ShareGroupData>(true)

    private val meeting get() = MeetingSettingsHelper.getInstance().meeting

    /** The meeting's link, which opens it for whoever has the app. */
    fun meetingLink(): String = UrlUtils.buildUrl("meeting/open?yzjRoomId=" + (meeting.yzjRoomId ?: ""))

    /** The share button of the live meeting: the ways to share it, as the privacy allows them now (the host may have changed it since joining). */
    fun share() {
        MeetingApi.instance.getPrivacy(meeting.meetingId, object : ErrorToastCallback<MeetingPrivacy>(true) {
            override fun onSuccess(st: MeetingPrivacy) {
                meeting.forward = st.forward
                super.onSuccess(st)
            }

            override fun onFinished() {
                inviteDialogTypeData.value = InviteDialogType.LIVE
            }
        })
    }

    /** Copies the meeting's title and link for pasting anywhere. */
    fun shareLink(activity: FragmentActivity) {
        val text = (meeting.title ?: "") + "\n" + meetingLink()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(meeting.title, text))
        Toast.makeText(activity, R.string.meeting_link_copied, Toast.LENGTH_SHORT).show()
    }

    /** Invites colleagues by sharing the meeting into a chat. */
    fun invite() {
        shareGroupData.value = ShareGroupData(
            meeting.title, application.getString(R.string.meeting_app_name),
            application.getString(R.string.meeting_share_content, meeting.title ?: ""), meetingLink(), null
        )
    }

    /** Saves the meeting's QR code among the pictures. */
    fun save() {
        val file = MeetingQrCode.save(application, meetingLink(), meeting.meetingId ?: "meeting")
        Toast.makeText(
            application,
            if (file != null) application.getString(R.string.meeting_qr_saved, file.path)
            else application.getString(R.string.meeting_qr_save_failed),
            Toast.LENGTH_SHORT
        ).show()
    }
}
