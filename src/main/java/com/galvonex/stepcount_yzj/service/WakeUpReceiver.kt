package com.galvonex.stepcount_yzj.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WakeUpReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        val serviceIntent = Intent()
        serviceIntent.setClass(context, StepCountService::class.java)
        // Each alarm restarts the service, and its onStartCommand schedules the next alarm,
        // keeping the five-minute cycle going.
        context.startService(serviceIntent)
    }
}
