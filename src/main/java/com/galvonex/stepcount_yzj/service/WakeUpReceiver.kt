package com.galvonex.stepcount_yzj.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

class WakeUpReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        val serviceIntent = Intent()
        serviceIntent.setClass(context, StepCountService::class.java)
        // Each alarm restarts the service, and its onStartCommand schedules the next alarm,
        // keeping the five-minute cycle going. After a reboot the app is in the background, where
        // Android 8+ starts only a foreground service (the service goes to the foreground in onCreate).
        ContextCompat.startForegroundService(context, serviceIntent)
    }
}
