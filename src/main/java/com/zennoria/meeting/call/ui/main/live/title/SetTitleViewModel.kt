package com.zennoria.meeting.call.ui.main.live.title

import android.app.Application
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.ui.child.ChildMeetingViewModel

/**
 * Saves a new title of the meeting on the server; once saved, the meeting's settings learn it and
 * the screen closes.
 */
class SetTitleViewModel(application: Application) : ChildMeetingViewModel(application) {

    fun currentTitle(): String = model.title ?: ""

    fun updateTitle(title: String) {
        MeetingApi.instance.setTitle(getMeetingId(), title, object : ErrorToastCallback<String>(false) {
            override fun onSuccess(result: String) {
                super.onSuccess(result)
                MeetingSettingsHelper.getInstance().changeTitle(title)
                finishData.setValue(true)
            }
        })
    }
}
