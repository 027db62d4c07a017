/*
 * Connects the smart-attendance feature to network, preference and event-bus helpers. A ticket
 * request is sent asynchronously, and its result reaches the caller's callback through
 * LightAppTicketCallback. Push-style update methods either trigger a refresh or post an
 * AttendEvent. interceptNewSmartAttLocationReportEvent decides whether a location-report event is
 * consumed here or left to the caller.
 */
package com.galvonex.service.provider.smartatt

import android.app.Activity
import android.net.Uri

import com.didi.drouter.annotation.Service
import com.melvenix.android.data.prefs.UserPrefs
import com.galvonex.attendance.util.AttendanceUtils
import com.galvonex.attendance.util.SAssistantUtils
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.network.NetManager
import com.galvonex.networksdk.network.Response
import com.galvonex.request.LightAppAccessReq
import com.galvonex.service.smartatt.ISmartAttService

import flags.FeatureFlags

import util.StringUtils2

import attendevent.AttendEvent

import smartatt.SmartAttHelper

import logging.Logger

import bus.EventBusHelper

import common.ReportGate

import prefs.ConfigPrefs

@Service(function = [ISmartAttService::class], cache = 2)
class SmartAttBridgeService : ISmartAttService {
    override fun getLightAppTicket(appId: String?, callback: ISmartAttService.TicketCallback?) {
        Logger.e("SAttendDataProvider", "getLightAppTicket appId=${appId}")
        val req = LightAppAccessReq(LightAppTicketCallback(callback))
        req.appid = appId
        NetManager.getInstance().sendRequest(req)
    }

    /**
     * Returns true when the event is consumed here: the user is not authed, the report gate
     * refuses, the last report was under 10 s ago, the intelligent status is non-zero, or the
     * intelligent sign view has just been shown. For example, a last report 4000 ms ago gives 4000
     * < 10000, so it returns true. It returns false only when the status is 0 and the SDK rule is
     * off, or on with intelligent clock-in closed.
     */
    override fun interceptNewSmartAttLocationReportEvent(
        activity: Activity?,
        foreground: Boolean
    ): Boolean {
        if(!FeatureFlags.isAccountAuthed()){
            return true
        }
        if (!ReportGate.isAllowed()) {
            return true
        }
        if (System.currentTimeMillis() - SmartAttHelper.getLastReportTime() < 10 * 1000) {
            // 10 秒内，不再拉起
            return true
        }
        if (AttendanceUtils.getIntelligentStatus() != 0) {
            return true
        }
        if (SmartAttHelper.isEnabled()) {//sdk 规则开启

            if (SmartAttHelper.isIntelligentOpen()) {//sdk 智能打卡开启

                // Clearing the hide flag before showing the view keeps a previously hidden sign
                // view from staying suppressed.
                UserPrefs.removeHideIntelligentSignViewKey()

                ConfigPrefs.getInstance().mark("biz_daily_attend_intelligent_open")

                SAssistantUtils.showIntelligentSign(activity, foreground)

                return true
            } else {// sdk智能打卡没有开启
                return false
            }
        } else {//非sdk规则
            // Starts a status refresh but still returns false, so the current call is not
            // consumed.
            AttendanceUtils.refreshIntelligentStatus();

            return false;

        }

    }

    /**
     * The time argument is only logged; the refresh does not depend on it.
     */
    override fun updateAttendConfig(time: Long) {
        Logger.e("SAttendDataProvider", "updateAttendConfig time${time}")
        AttendanceUtils.refreshAttendConfig()
    }

    override fun updateBindingDeviceId(time: Long) {
        Logger.e("SAttendDataProvider", "updateBindingDeviceId")
        val eventPush = AttendEvent(102)
        eventPush.setTime(time)
        EventBusHelper.getInstance().post(eventPush)
    }

    /**
     * The time argument is ignored.
     */
    override fun updateClockIntelliStatus(time: Long) {
        Logger.e("SAttendDataProvider", "updateAssistantToggleStatus")
        AttendanceUtils.refreshIntelligentStatus()
    }

    override fun updateCmdAttendStatus(time: Long) {
        Logger.e("SAttendDataProvider", "updateAttendStatus time${time}")
        val eventPush = AttendEvent(100)
        eventPush.setAttendStatus(true)
        eventPush.setTime(time)
        EventBusHelper.getInstance().post(eventPush)
    }

    private class LightAppTicketCallback(private val callback: ISmartAttService.TicketCallback?) :
        Response.Listener<LightAppAccessReq.LightAppAccessParam>() {
        /**
         * Reads the "ticket" query parameter from the returned URL. Success is reported only when
         * that parameter is non-empty, and the callback may be null.
         */
        override fun onSuccess(response: LightAppAccessReq.LightAppAccessParam) {
            var ticket = Uri.parse(response.url).getQueryParameter("ticket")
            callback?.onResult(!StringUtils2.isEmpty(ticket), ticket)
        }

        override fun onFailure(exception: NetworkException) {
            callback?.onResult(false, null)
        }
    }
}
