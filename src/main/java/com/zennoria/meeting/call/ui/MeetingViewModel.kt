package com.zennoria.meeting.call.ui

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import store.LoginDataStore
import com.galvonex.livedata.ThreadMutableLiveData
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.ui.social.SocialViewModelAdapter
import rtc.RtcEngine

/**
 * The view model of the live meeting screen: the meeting in progress, this user's role in it, what
 * is shared on its stage, and whether the media room is still being entered.
 */
class MeetingViewModel(application: Application) : AndroidViewModel(application) {

    /** The states that the live screen's fragments follow. */
    class LiveDataHolder {
        /**
         * What the stage shows: a shared file, a shared screen or the speakers. One for the meeting
         * in progress, so that its other screens (the file list) can change it.
         */
        val shareStateLiveData: ThreadMutableLiveData<ShareState> get() = SHARE_STATE

        /** True while the media room is being entered. */
        val liveEstablishLiveData = ThreadMutableLiveData<Boolean>()
    }

    class RoleInfo(val isCoHost: Boolean)

    val liveDataHolder = LiveDataHolder()

    private val socialViewModelAdapter = SocialViewModelAdapter(application)

    val meeting: MeetingCtoModel
        get() = MeetingSettingsHelper.getInstance().meeting

    val isHost: Boolean
        get() = meeting.isHost(LoginDataStore.getInstance().userId)

    val roleInfo: RoleInfo
        get() = RoleInfo(meeting.coHostUserIds?.contains(LoginDataStore.getInstance().userId) == true)

    fun getSocialViewModelAdapter() = socialViewModelAdapter

    /** Enters the media room of the meeting in progress; the stage shows the file or screen shared in it, else the speakers. */
    fun enter() {
        if (liveDataHolder.liveEstablishLiveData.value != null) return
        liveDataHolder.liveEstablishLiveData.value = true
        SHARE_STATE.value = meeting.shareFile?.let { ShareState(fileId = it) }
            ?: meeting.shareScreen?.let { ShareState(shareScreenModel = it) } ?: ShareState()
        RtcEngine.joinRoom(meeting.yzjRoomId, LoginDataStore.getInstance().userId) {
            liveDataHolder.liveEstablishLiveData.value = false
        }
    }

    override fun onCleared() {
        RtcEngine.leaveRoom()
        SHARE_STATE.value = null
    }

    companion object {
        private val SHARE_STATE = ThreadMutableLiveData<ShareState>()

        /** Puts a shared file or screen (or, with an empty state, the speakers) on the stage. */
        @JvmStatic
        fun share(state: ShareState) {
            SHARE_STATE.value = state
        }

        @JvmStatic
        fun of(activity: FragmentActivity?): MeetingViewModel =
            ViewModelProvider(activity!!, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))
                .get(MeetingViewModel::class.java)
    }
}
