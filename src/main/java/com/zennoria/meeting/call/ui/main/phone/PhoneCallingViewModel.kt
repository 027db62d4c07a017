/*
 * Drives an incoming phone-style meeting call. It filters call signals, accepts the call through
 * PreJoinHandler and publishes the joined meeting on meetingLiveData, and closes the screen after
 * the other side ends the call. The accepting flag swallows a join signal while an accept runs.
 * The accepted flag and a started timer make cancel and decline do nothing. A started timer also
 * blocks attaching an activity and any further accept.
 */
package com.zennoria.meeting.call.ui.main.phone

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import stream.Stream
import com.galvonex.livedata.ThreadMutableLiveData
import com.galvonex.meeting.common.call.MeetingCallingViewModel
import com.galvonex.meeting.common.join.IJoinMeeting
import com.galvonex.vm.AndroidLifecycleViewModel
import com.zennoria.meeting.call.helper.MeetingSettingsHelper
import com.zennoria.meeting.call.request.MeetingCtoModel
import com.zennoria.meeting.call.unify.PreJoinHandler
import com.nbg.melvenix.client.R.string as ResString
import app.util.ResourceUtils
import com.galvonex.networksdk.exception.NetworkException
import logging.Logger
import disposable.DisposableHandle
import java.util.concurrent.TimeUnit

class PhoneCallingViewModel(
    application: Application
) : MeetingCallingViewModel(application) {

    companion object Factory {
        private val TAG = PhoneCallingViewModel::class.java.simpleName
        fun create(activity: FragmentActivity): PhoneCallingViewModel {
            return AndroidLifecycleViewModel.get(
                activity,
                PhoneCallingViewModel::class.java
            )
        }
    }

    val meetingLiveData = ThreadMutableLiveData<MeetingCtoModel>()
    val flagLiveData = ThreadMutableLiveData<Boolean>()

    private var accepted = false
    private var accepting = false

    override fun handleSignal(signal: String?): Boolean {
        // join is consumed only while an accept is in progress, and reject is always consumed.
        // Neither reaches the base handling in those cases.
        if (TextUtils.equals(signal, "join") && accepting) {
            return true
        }
        if (TextUtils.equals(signal, "reject")) {
            return true
        }
        // destroy calls dispose, posts the ended-by-other toast, then starts the delayed close.
        // From then on the non-null timer guards every user action.
        if (TextUtils.equals("destroy", signal)) {
            dispose()
            toastData().setValue(ResourceUtils.getString(ResString.meeting_phone_toast_hand_off_end_by_other))
            startTimeout()
            return true
        }
        return super.handleSignal(signal)
    }

    private var timer: DisposableHandle? = null

    private fun startTimeout() {
        // After 1500 ms finishData is set to true and the settings helper lets go of the called
        // meeting (not another one this user is in). The stored handle is never cleared, so timer
        // stays non-null from here on.
        timer = Stream.timer(1500, TimeUnit.MILLISECONDS).subscribe {
            finishData().value = true
            MeetingSettingsHelper.getInstance().takeIf { it.meeting.yzjRoomId == callingInfo().yzjRoomId }?.release()
        }
    }

    override fun attachActivity(activity: FragmentActivity?) {
        if (null != timer) {
            return
        }
        super.attachActivity(activity)
    }

    override fun onCancel() {
        if (null == timer && !accepted) {
            super.onCancel()
        }
    }

    override fun onDecline() {
        if (null == timer && !accepted) {
            super.onDecline()
        }
    }

    /**
     * Does nothing once the close timer has started, or while an accept runs (接听 tapped again).
     */
    override fun acceptCall(activity: FragmentActivity?) {
        if (null != timer || accepting) {
            return
        }
        setLoading(true)
        accepting = true
        // Loading and accepting are set before the join, so a join signal arriving meanwhile is
        // swallowed. When the join succeeds, the callback marks accepted, which turns later cancel
        // and decline into no-ops, and posts the meeting model.
        PreJoinHandler {
            Logger.e(TAG, "accept : ")
            // the meeting ended (destroy) while its answer was on the way: no live screen of it opens
            if (null != timer) return@PreJoinHandler
            dispose()
            accepted = true
            meetingLiveData.value = it
        }.apply {
            onJoinFailed = {
                accepting = false
                // the server refused it (the meeting ended or is gone): the call is over, as when the other side ends it
                if (it.errorCode != NetworkException.CODE_IO) {
                    dispose()
                    startTimeout()
                }
            }
        }.join(
            activity,
            callingInfo().yzjRoomId,
            IJoinMeeting.FromType.CALLING,
            callingInfo().name
        )
    }
}
