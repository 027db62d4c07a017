/*
 * Holds back a ringing-call intent while the start page is on top and launches it when another
 * activity resumes. holdMeetingCalling stores at most one meeting id and intent, onActivityResumed
 * starts and clears them, and the clear methods drop a call that no longer needs showing.
 */
package meeting.callnotify

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import activity.ActivityStack
import logging.Logger
import startpage.StartPageActivity

/**
 * 启动页显示时收到的会议响铃先暂存，等非启动页 resume 时再弹出
 */
object PendingCallHolder : Application.ActivityLifecycleCallbacks {

    private val TAG = PendingCallHolder::class.java.simpleName
    private var pendingMeetingId: String? = null
    private var pendingIntent: Intent? = null

    init {
        ActivityStack.getApplication()
            .registerActivityLifecycleCallbacks(this)
    }

    // 判断是否应该在启动页存起来
    fun holdMeetingCalling(meetingId: String, iMeetingCalling: Intent): Boolean {
        // Any earlier pending call is dropped first, even when this call is not held, so at most
        // one call is ever pending.
        clearPending()
        if (isStartPageShown()) {
            Logger.e(TAG, "addReadyMeetingCalling : $meetingId 在启动页有会议通知，这时候存起来，不处理")
            // 这时候把当前响铃通知暂存
            pendingMeetingId = meetingId
            pendingIntent = iMeetingCalling
            return true
        }
        return false
    }

    fun clearPending() {
        pendingIntent = null
        pendingMeetingId = null
    }

    fun clearIfMatches(meetingId: String) {
        if (TextUtils.equals(pendingMeetingId, meetingId)) {
            clearPending()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        var intent = pendingIntent
        if (intent != null) {
            // 有活动的页面被打开，把存起来的音视频通知弹出来
            // 如果新打开的是启动页，这次不弹，继续保留
            if(isStartPage(activity) || !CallStatusManager.getInstance().isCallActive()){
                intent = null
            }
            if (intent != null) {
                Logger.e(TAG, "onActivityResumed : 非启动页打开了，前面有响铃页面未弹出，这时候可以弹出来了")
                activity.startActivity(intent)
                clearPending()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private fun isStartPageShown(): Boolean {
        return isStartPage(ActivityStack.getTopActivity())
    }

    private fun isStartPage(activity: Activity?): Boolean {
        // A null top activity counts as the start page, so calls are held when no activity is
        // tracked.
        return activity == null || activity is StartPageActivity
    }
}
