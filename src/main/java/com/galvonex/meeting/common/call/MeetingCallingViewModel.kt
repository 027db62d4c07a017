package com.galvonex.meeting.common.call

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.galvonex.livedata.ThreadMutableLiveData
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.galvonex.vm.AndroidLifecycleViewModel
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.ui.main.phone.PhoneCallingViewModel
import disposable.DisposableHandle
import meeting.callnotify.CallStatusManager
import stream.Stream
import java.util.concurrent.TimeUnit

/**
 * Drives the incoming-call screen: rings until answered, rejected or given up (after
 * RING_SECONDS), reacts to the call's signals, and tells the screen to show a toast or close.
 */
open class MeetingCallingViewModel(application: Application) : AndroidLifecycleViewModel(application) {
    private val finishLiveData = ThreadMutableLiveData<Boolean>()
    private val toastLiveData = ThreadMutableLiveData<String>()
    val loadingLiveData = ThreadMutableLiveData<Boolean>()
    private var calling: IMeetingCalling? = null
    private var ringing: DisposableHandle? = null

    fun setCalling(calling: IMeetingCalling?) {
        this.calling = calling
        CallStatusManager.getInstance().setCallActive()
        if (ringing == null) {
            ringing = Stream.timer(RING_SECONDS, TimeUnit.SECONDS).subscribe { onCancel() }
        }
    }

    fun callingInfo(): IMeetingCalling = calling!!

    /** False until the screen hands over its call (a screen made again in a new process has none). */
    fun hasCalling() = calling != null

    fun getFinishLiveData() = finishLiveData

    fun finishData() = finishLiveData

    fun getToastLiveData() = toastLiveData

    fun toastData() = toastLiveData

    fun setLoading(loading: Boolean) = loadingLiveData.setValue(loading)

    /** Stops the ringing. */
    fun dispose() {
        ringing?.dispose()
    }

    /**
     * A signal of the call from the other side: "cancel" (the caller hung up) closes the screen,
     * so does "join" (this user answered it, on another device: the phone's own answer swallows
     * the join its accept brings); true when handled.
     */
    open fun handleSignal(signal: String?): Boolean {
        if (signal == "cancel") {
            onCancel()
            return true
        }
        if (signal == "join") {
            dispose()
            close()
            return true
        }
        return false
    }

    open fun attachActivity(activity: FragmentActivity?) {
    }

    /** The call ended without an answer. */
    open fun onCancel() {
        dispose()
        toastLiveData.setValue(getApplication<Application>().getString(R.string.meeting_calling_canceled))
        close()
    }

    /** This user declines: the server is told and the screen closes. */
    open fun onDecline() {
        dispose()
        MeetingApi.instance.rejectCall(calling?.yzjRoomId, ErrorToastCallback(true))
        close()
    }

    open fun acceptCall(activity: FragmentActivity?) {
    }

    fun reject(activity: FragmentActivity) = onDecline()

    fun accept(activity: FragmentActivity) {
        attachActivity(activity)
        acceptCall(activity)
    }

    private fun close() {
        CallStatusManager.getInstance().release()
        finishLiveData.setValue(true)
    }

    companion object {
        const val RING_SECONDS = 60L

        /** The view model of the calling screen (the phone-style call). */
        @JvmStatic
        fun get(activity: FragmentActivity): MeetingCallingViewModel = PhoneCallingViewModel.create(activity)
    }
}
