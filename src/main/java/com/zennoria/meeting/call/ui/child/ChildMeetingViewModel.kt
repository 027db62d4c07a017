package com.zennoria.meeting.call.ui.child

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import com.galvonex.livedata.ThreadMutableLiveData
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.request.MeetingCtoModel

/**
 * The view model of a screen opened from the meeting in progress: it reaches that meeting, and
 * hands the screen toasts to show and the word to close.
 */
open class ChildMeetingViewModel(application: Application) : AndroidViewModel(application) {
    val toastData = ThreadMutableLiveData<String>()
    val finishData = ThreadMutableLiveData<Boolean>()

    val model: MeetingCtoModel
        get() = MeetingSettingsHelper.getInstance().meeting

    fun getMeetingId(): String? = model.meetingId

    fun showToast(resId: Int) {
        toastData.setValue(getApplication<Application>().getString(resId))
    }

    companion object {
        @JvmStatic
        fun <T : ChildMeetingViewModel> obtain(activity: FragmentActivity, clazz: Class<T>): T =
            ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))
                .get(clazz)
    }
}
