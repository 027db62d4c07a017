/*
 * Runs as a foreground service that keeps step counting going: it registers a step-counter sensor
 * listener, listens for minute ticks, and reschedules itself every five minutes through an exact
 * alarm aimed at WakeUpReceiver. Sensor changes go straight to StepManager.enqueue. On each tick
 * it checks for the first minute after midnight; there it adds the day's steps to the stored
 * sensor offset, sets the current count to zero and enqueues the finished day. A tick also asks
 * StepManager to upload when the last recorded upload is more than an hour old. onStartCommand
 * relies on the SensorManager that onCreate obtains.
 */
package com.galvonex.stepcount_yzj.service

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.galvonex.android.service.IRuntimeService
import com.galvonex.stepcount_yzj.func.DateUtils
import com.galvonex.stepcount_yzj.func.SharesHelper

import app.filelog.FileLogger

import com.nbg.melvenix.client.R
import app.steps.StepManager

import locator.ServiceLocator

import sensor.steps.SensorStepCounter
import sensor.steps.StepCounterListener

/**
 * 前台服务，创建计步通知，并注册设备步数传感器
 */
class StepCountService : Service()  {
    private val tag: String = "StepCountService"
    private val sampleCount:Int=10 //不启用

    /**
     * This is set on every tick outside the midnight window, so at midnight it holds the time of
     * the previous tick, which is enqueued with the day's record. It is 0 only if no such tick has
     * happened yet.
     */
    private var lastTimeMillis: Long = 0
    private var zeroPointHandled: Boolean = false// 标志位：确保零点逻辑只执行一次
    private var sensorListener: SensorStepCounter? = null
    private lateinit var mSensorManager: SensorManager

    //时间监听广播 注意监听分钟变化
    private val timeChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_TIME_TICK == action || Intent.ACTION_TIME_CHANGED == action) {
                // 在这里执行每分钟都要执行的动作
                //每天0点最新一组数据
                recordMidnightSteps()
                // 60 * 60 * 1000 ms is one hour. With no upload recorded, the stored time is 0, so
                // the first tick triggers an upload.
                if (System.currentTimeMillis() - SharesHelper.getInstance().getUploadSuccess() > 60 * 60 * 1000) {
                    val runtimeService = ServiceLocator.getInstance().getService<IRuntimeService>("runtime")
                    val uid = SharesHelper.getInstance().getCurrentUid()
                    val networkId = runtimeService.networkId()
                    StepManager.uploadSteps("从时间改变中", uid, networkId)
                }
            }
        }
    }

    private val stepListener = object : StepCounterListener {
        override fun onStepsChanged(total: Int, offset: Int, changed: Boolean) {
            reportSteps(total, offset, changed)
        }
    }

    /**
     * 注册传感器步数变化监听器
     */
    private fun registerSensorListener() {
        val sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        // The null check stops repeated onStartCommand calls from registering a second listener.
        if (sensorListener == null) {
            sensorListener = SensorStepCounter(stepListener)
            mSensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
        }
    }

    /**
     * 每天0点所有数据
     */
    private fun recordMidnightSteps() {
        val currentTimeMillis = System.currentTimeMillis()
        // The window runs from 00:00:00.000 to about 00:01:00 of the current day in the device's
        // time zone. A tick inside it with the flag clear does the rollover once, and any tick
        // that fails this test clears the flag for the next midnight.
        if (currentTimeMillis >= DateUtils.getStartOfDayMillis() && currentTimeMillis <= DateUtils.getOneMinuteAfterMidnightMillis() && !zeroPointHandled) {
            zeroPointHandled = true // 确保零点逻辑只执行一次

            FileLogger.logStepCount(tag, "零点时刻")

            if (lastTimeMillis == 0L) {
                lastTimeMillis = System.currentTimeMillis() // 如果是服务首次运行，则记录当前时间
            }

            // This is today's count before the reset; it is added to the offset and also enqueued
            // as the finished day's steps.
            val currStep = SharesHelper.getInstance().getCurrStep()

            // 更新偏移量（累加到新零基点）
            val currSensorOffset = SharesHelper.getInstance().getSensorOffset() + currStep
            // The offset grows by each finished day's steps: a stored 1200 plus currStep 800 gives
            // 2000, and the new day starts at 0 steps. When nothing was stored, the -1 default enters the sum.
            SharesHelper.getInstance().setSensorOffset(currSensorOffset)
            SharesHelper.getInstance().setCurrStep(0)

            FileLogger.logStepCount(tag, "当前偏移量 = $currSensorOffset")

            // 提交时保存当前步数和当前偏移量
            StepManager.enqueue(currStep, currSensorOffset, lastTimeMillis)
        } else {
            // 重置零点标志位，准备下一次零点（第二天）
            zeroPointHandled = false

            lastTimeMillis = System.currentTimeMillis()
        }
    }

    private fun registerTimeReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        registerReceiver(timeChangeReceiver, filter)
    }

    private val WAKE_UP_REQUEST_CODE = 1025

    /**
     * 创建通知并前台保活服务
     */
    private fun startForegroundNotification() {
        // 设置栏通知配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before the builder refers to the id "com.galvonex.step", and
            // this whole block, including startForeground, runs only on Android O and above.
            val chan = NotificationChannel("com.galvonex.step", "计步", NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(chan)
            val builder = NotificationCompat.Builder(this, "com.galvonex.step")
            builder.setContentText("今日步数统计中")
            builder.setContentTitle(StepManager.appContext!!.getString(R.string.app_name))
            builder.setSmallIcon(R.mipmap.app_icon)
            builder.setAutoCancel(false)
            builder.setOngoing(true)

            startForeground(1, builder.build())
            notificationManager.notify(1, builder.build())
        }
    }

    // 是否启用传感器
    private fun startStepSensorIfPresent() {
        if(hasStepSensor()){
            registerSensorListener()
        }
    }
    override fun onCreate() {
        super.onCreate()
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        startForegroundNotification()
        registerTimeReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(timeChangeReceiver)
        sensorListener?.let { mSensorManager.unregisterListener(it) }
        sensorListener = null
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        FileLogger.logStepCount("", "开启计步服务")
        SharesHelper.getInstance().setTodayTime(DateUtils.getCurrentDateString())//保存当天日期 方便数据对比
        // 用户切换时记下新用户，传感器偏移量随之重置
        val uid = ServiceLocator.getInstance().getService<IRuntimeService>("runtime")?.oid()
        // The change flag is set only when a non-null id differs from the stored one, so restarts
        // for the same user leave it untouched.
        if (uid != null && uid != SharesHelper.getInstance().getCurrentUid()) {
            SharesHelper.getInstance().setCurrentUid(uid)
            SharesHelper.getInstance().setChanged(true)
        }

        //每隔5分钟拉起一次
        val triggerTime = System.currentTimeMillis() + 5 * 60 * 1000
        val alarmManager = getSystemService(Service.ALARM_SERVICE) as AlarmManager
        val wakeIntent = Intent(this, WakeUpReceiver::class.java)


        // A fixed request code with FLAG_UPDATE_CURRENT gives the same PendingIntent every time,
        // so each start replaces the pending alarm instead of adding another one.
        val pendingIntent = PendingIntent.getBroadcast(
            this, WAKE_UP_REQUEST_CODE,
            wakeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // From Android M on, setExactAndAllowWhileIdle lets the alarm fire during Doze; older
        // versions use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
        }
        startStepSensorIfPresent()
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the nullable parameter allows.
        return START_STICKY
    }


    /**
     * 检测设备是否支持步数传感器
     */
    private fun hasStepSensor(): Boolean {
        return mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null
    }

    /**
     * 传感器步数发现变化的回调处理
     */
    private fun reportSteps(total: Int, offset: Int, changed: Boolean) {
        // Only changes that SensorStepCounter flags are enqueued, and the total and offset are
        // passed on unchanged.
        if (changed) {
            StepManager.enqueue(total, offset)
        }
    }


}
