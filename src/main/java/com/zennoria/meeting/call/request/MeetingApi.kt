package com.zennoria.meeting.call.request

import com.galvonex.meeting.common.request.ObjectJsonListRequest
import com.galvonex.meeting.common.request.ObjectJsonRequest
import com.google.gson.reflect.TypeToken
import com.zennoria.meeting.call.ui.file.ShareFileCtoModel
import com.galvonex.networksdk.network.NetManager
import com.galvonex.networksdk.network.Response
import com.melvenix.android.util.UrlUtils

/**
 * The meeting endpoints of the app's server. Each call is sent in the background and answers on
 * the main thread through its callback.
 */
class MeetingApi private constructor() {

    private fun <T> send(path: String, callback: Response.Callback<T>, type: Class<T>, vararg params: Pair<String, Any?>) {
        val request = ObjectJsonRequest(UrlUtils.buildUrl(path), callback, null, type)
        params.forEach { request.addPostJsonParam(it.first, it.second) }
        NetManager.getInstance().sendRequest(request)
    }

    fun setMuteAll(meetingId: String?, mute: Boolean, callback: Response.Callback<String>) =
        send("meeting/mute/all", callback, String::class.java, "meetingId" to meetingId, "mute" to mute)

    fun getMuteUsers(meetingId: String?, callback: Response.Callback<MeetingUserStatusListModel>) =
        send("meeting/mute/list", callback, MeetingUserStatusListModel::class.java, "meetingId" to meetingId)

    fun setUserMute(meetingId: String?, mute: Boolean, userId: String?, callback: Response.Callback<String>) =
        send("meeting/mute/user", callback, String::class.java, "meetingId" to meetingId, "mute" to mute, "userId" to userId)

    fun getAttendees(meetingId: String?, callback: Response.Callback<MeetingUserStatusListModel>) =
        send("meeting/attendee/list", callback, MeetingUserStatusListModel::class.java, "meetingId" to meetingId)

    /** Invites people (id and name) into the meeting. */
    fun invite(meetingId: String?, users: List<Pair<String?, String?>>, callback: Response.Callback<String>) =
        send("meeting/invite", callback, String::class.java, "meetingId" to meetingId,
            "users" to org.json.JSONArray(users.map { org.json.JSONObject().put("userId", it.first).put("personName", it.second) }))

    fun getFiles(meetingId: String?, callback: Response.Callback<List<ShareFileCtoModel>>) {
        val request = ObjectJsonListRequest<ShareFileCtoModel>(UrlUtils.buildUrl("meeting/file/list"), callback, null,
            object : TypeToken<List<ShareFileCtoModel>>() {})
        request.addPostJsonParam("meetingId", meetingId)
        NetManager.getInstance().sendRequest(request)
    }

    fun shareFile(meetingId: String?, fileId: String?, callback: Response.Callback<String>) =
        send("meeting/file/share", callback, String::class.java, "meetingId" to meetingId, "fileId" to fileId)

    fun stopSharingFile(meetingId: String?, callback: Response.Callback<String>) =
        send("meeting/file/stop", callback, String::class.java, "meetingId" to meetingId)

    fun getPrivacy(meetingId: String?, callback: Response.Callback<MeetingPrivacy>) =
        send("meeting/privacy/get", callback, MeetingPrivacy::class.java, "meetingId" to meetingId)

    fun setPrivacy(meetingId: String?, privacy: MeetingPrivacy, callback: Response.Callback<MeetingPrivacy>) =
        send("meeting/privacy/set", callback, MeetingPrivacy::class.java, "meetingId" to meetingId,
            "allCanLook" to privacy.allCanLook, "forward" to privacy.forward, "displayConnect" to privacy.displayConnect)

    fun setTitle(meetingId: String?, title: String, callback: Response.Callback<String>) =
        send("meeting/title/set", callback, String::class.java, "meetingId" to meetingId, "title" to title)

    fun join(yzjRoomId: String?, from: String, callback: Response.Callback<MeetingCtoModel>) =
        send("meeting/join", callback, MeetingCtoModel::class.java, "yzjRoomId" to yzjRoomId, "from" to from)

    fun rejectCall(yzjRoomId: String?, callback: Response.Callback<String>) =
        send("meeting/call/reject", callback, String::class.java, "yzjRoomId" to yzjRoomId)

    fun getOngoing(callback: Response.Callback<List<MeetingCtoModel>>) {
        val request = ObjectJsonListRequest<MeetingCtoModel>(UrlUtils.buildUrl("meeting/ongoing"), callback, null,
            object : TypeToken<List<MeetingCtoModel>>() {})
        NetManager.getInstance().sendRequest(request)
    }

    companion object {
        @JvmStatic
        val instance = MeetingApi()
    }
}
