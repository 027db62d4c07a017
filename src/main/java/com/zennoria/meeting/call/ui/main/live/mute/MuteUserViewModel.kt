/*
 * Holds the mute screen's state in three LiveData values and turns user actions into MeetingApi
 * calls for the current meeting id. The mute-all flag is read from MeetingSettings when the view
 * model is created. A toggle sends the opposite of the stored flag, and only on success does it
 * write the new value to settings and publish it. A load publishes the server's muted-user list. A
 * successful unmute filters that user out of the stored list and publishes their id.
 */
package com.zennoria.meeting.call.ui.main.live.mute

import android.app.Application
import com.galvonex.livedata.ThreadMutableLiveData
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.request.MeetingUserStatusListModel
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.child.ChildMeetingViewModel
import settings.MeetingSettings

class MuteUserViewModel(application: Application) :
    ChildMeetingViewModel(application) {
    val usersLiveData = ThreadMutableLiveData<List<MeetingUserStatusModel>>()
    val userIdLiveData = ThreadMutableLiveData<String>()
    val muteLiveData = ThreadMutableLiveData<Boolean>()

    init {
        // Seeds the switch from settings before any request is made.
        muteLiveData.setValueSafely(MeetingSettings.getInstance().isMuteAll())
    }

    fun toggleMuteAll() {
        // For example, if settings hold true, false is sent; nothing local changes unless
        // SetMuteCallback succeeds.
        val mute = !MeetingSettings.getInstance().isMuteAll()
        MeetingApi.instance.setMuteAll(
            getMeetingId(),
            mute,
            SetMuteCallback(mute, this)
        )
    }

    fun loadMuteUsers() {
        MeetingApi.instance.getMuteUsers(
            getMeetingId(),
            object : ErrorToastCallback<MeetingUserStatusListModel>(false) {
                override fun onSuccess(muteUsersCtoModel: MeetingUserStatusListModel) {
                    super.onSuccess(muteUsersCtoModel)
                    usersLiveData.setValue(muteUsersCtoModel.list)
                }
            })
    }

    fun setUserMuted(userId: String, mute: Boolean) {
        MeetingApi.instance.setUserMute(
            getMeetingId(), mute, userId,
            SetUserMutedCallback(mute, this, userId)
        )
    }

    private class SetMuteCallback(private val mute: Boolean, private val model: MuteUserViewModel) : ErrorToastCallback<String>(false) {
        override fun onSuccess(successful: String) {
            super.onSuccess(successful)
            // Settings are updated first, so the next toggle works out its value from the
            // confirmed state.
            MeetingSettings.getInstance().setMuteAll(mute)
            model.muteLiveData.setValueSafely(mute)
        }
    }

    private class SetUserMutedCallback(
        private val mute: Boolean,
        private val model: MuteUserViewModel,
        private val userId: String
    ) : ErrorToastCallback<String>(false) {
        /**
         * A successful mute publishes nothing; only an unmute changes what the screen shows.
         */
        override fun onSuccess(successful: String) {
            super.onSuccess(successful)
            // An unmuted user leaves the banned list
            if (!mute) {
                // also from the list kept for the screen made again (a turn), which may not reload, or
                // shown again (a call over it): the last id alone would reach it, this list all of them
                model.usersLiveData.value?.let { users -> model.usersLiveData.setValue(users.filter { it.userId != userId }) }
                // Lets the screen remove just this row instead of rebuilding the whole list.
                model.userIdLiveData.setValueSafely(userId)
            }
        }
    }
}
