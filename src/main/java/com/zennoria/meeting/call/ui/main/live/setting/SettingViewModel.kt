/*
 * Keeps the meeting title available to the settings screen. It seeds titleData from model.title
 * when constructed, then follows later changes through a listener registered on the shared
 * MeetingSettingsHelper instance. The listener is removed again in onCleared.
 */
package com.zennoria.meeting.call.ui.main.live.setting

import android.app.Application
import callback.MeetingCallback
import com.galvonex.livedata.ThreadMutableLiveData
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.ui.child.ChildMeetingViewModel

class SettingViewModel(
    application: Application
) : ChildMeetingViewModel(application) {

    val titleData = ThreadMutableLiveData<String>()

    private val titleListener = TitleListener()

    init {
        MeetingSettingsHelper.getInstance().addCallback(titleListener)
        titleData.updateValue(model.title)
    }

    override fun onCleared() {
        super.onCleared()
        MeetingSettingsHelper.getInstance().removeCallback(titleListener)
    }

    private inner class TitleListener : MeetingCallback.Adapter() {
        override fun onTitleChanged(title: String?) {
            super.onTitleChanged(title)
            // A null title is passed on to titleData as is.
            titleData.updateValue(title)
        }
    }

}
