/*
 * Holds the latest meeting banner posted on the event bus and asks MeetingBannerManager to refresh
 * when conditions allow. Refresh requests come from any activity resuming and from the network
 * coming back; each one sets refreshPending. tryRefresh acts only when the owner is resumed, not
 * hidden and online, and then clears the flag, so one request causes at most one refresh. Owner
 * resume and unhide do not set the flag themselves; they only retry a request that is still
 * waiting. The bus subscription, activity callback and connectivity receiver are registered in
 * init and removed in onCleared.
 */
package com.galvonex.meeting.common.banner

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.util.EventBusHolder
import app.util.ResourceUtils
import banner.IMeetingBanner
import com.squareup.otto.Subscribe
import com.galvonex.livedata.ThreadMutableLiveData
import com.galvonex.utils.ActivityLifecycleManager
import com.galvonex.vm.AndroidLifecycleViewModel
import logging.Logger
import meeting.callnotify.MeetingBannerManager

class MeetingBannerViewModel(
    application: Application
) : AndroidLifecycleViewModel(application) {
    /**
     * Set by the refresh triggers and cleared only when tryRefresh actually refreshes, so a
     * request made while paused, hidden or offline waits until every condition holds.
     */
    private var refreshPending = false
    /**
     * Starts true, so a trigger that fires before the first lifecycle event is not blocked by this
     * condition.
     */
    private var resumed: Boolean = true
    private var hidden: Boolean = false
    val bannerLiveData = ThreadMutableLiveData<IMeetingBanner>()
    private val activityCallback = object : ActivityLifecycleManager.Callback {
        override fun onActivityResumed(activity: Activity) {
            // Any activity in the app resuming counts as a trigger, not only the activity that
            // owns this view model.
            refreshPending = true
            tryRefresh()
        }

        override fun onActivityPaused(activity: Activity) {
        }

    }
    private val connectivityReceiver =
        ConnectivityReceiver()

    private inner class ConnectivityReceiver : BroadcastReceiver() {
        // Read once when the receiver is built; after that it changes only when broadcasts arrive.
        private var available = ResourceUtils.networkHelper.isNetworkAvailable()

        val isAvailable: Boolean
            get() = available

        override fun onReceive(context: Context, intent: Intent) {
            val availableNew = ResourceUtils.networkHelper.isNetworkAvailable()
            Logger.e(TAG, "onReceive: $availableNew")
            // Only the change from offline to online triggers a refresh. available is set before
            // tryRefresh because tryRefresh reads it through isAvailable.
            if (availableNew && !available) {//网络从不可用状态切换到可用状态
                Logger.e(TAG, "onReceive : not to available")
                refreshPending = true
                available = true
                tryRefresh()
            }
            available = availableNew
        }
    }

    init {
        EventBusHolder.register(this)
        ActivityLifecycleManager.instance().addCallback(activityCallback)
        try {
            // If registration fails, the error is only printed and isAvailable keeps its initial
            // value for the life of the view model.
            application.registerReceiver(
                connectivityReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHolder.unregister(this)
        ActivityLifecycleManager.instance().removeCallback(activityCallback)
        try {
            // Unregistering a receiver that was never registered throws, so the catch covers the
            // case where registration in init failed.
            this.getApplication<Application>().unregisterReceiver(connectivityReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun onMeetingBannerEvent(iMeetingBanner: IMeetingBanner) {
        Logger.e(TAG, "onMeetingBannerEvent : ${iMeetingBanner.getBannerState()}")
        // Any banner event on the bus replaces the current value, whether or not a refresh was
        // requested.
        bannerLiveData.value = iMeetingBanner
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
        if (event == Lifecycle.Event.ON_PAUSE) {
            resumed = false
        } else if (event == Lifecycle.Event.ON_RESUME) {
            resumed = true
            // Does not set refreshPending, so it only sends out a request that is still waiting.
            tryRefresh()
        }
    }

    private fun tryRefresh() {
        // For example, a network return while the owner is paused sets the flag but does nothing;
        // the later ON_RESUME passes all four checks and refreshes once.
        if (refreshPending && resumed && !hidden && connectivityReceiver.isAvailable) {
            refreshPending = false
            Logger.e(TAG, "checkAndRefreshBanner : ")
            MeetingBannerManager.instance().refresh()
        }
    }

    fun onHiddenChanged(hidden: Boolean) {
        Logger.e(TAG, "onHiddenChanged : $hidden")
        this.hidden = hidden
        tryRefresh()
    }

    /**
     * Skips all four conditions and leaves the pending flag unchanged, so a waiting request can
     * still cause a second refresh later.
     */
    fun refreshBanner() {
        Logger.e(TAG, "start : ")
        MeetingBannerManager.instance().refresh()
    }

    companion object {
        private const val TAG = "MeetingBannerViewModel"

        fun get(fragment: Fragment): MeetingBannerViewModel {
            return AndroidLifecycleViewModel.get(fragment, MeetingBannerViewModel::class.java)
        }
    }
}
