package com.galvonex.stepcount_yzj.func

import android.annotation.SuppressLint

import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * 时间格式化工具类
 */
@SuppressLint("SimpleDateFormat")
object DateUtils{
    /**
     * 获取当天零点的时间戳（精准到毫秒）
     * @return 当天零点的 Long 型时间戳
     */
    fun getStartOfDayMillis(): Long {
        // Uses the default time zone, so "today" follows the device zone.
        val calendar = Calendar.getInstance() // 获取实例，默认使用系统时区
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE),
            0,  // 时（24小时制，范围0-23）
            0,  // 分
            0   // 秒
        )
        return calendar.getTimeInMillis() // 默认精准到毫秒
    }

    /**
     * 获取当天00:01的时间戳（毫秒级）
     * @return 当天零点1分的 Long 型时间戳
     */
    fun getOneMinuteAfterMidnightMillis(): Long {
        // With getStartOfDayMillis this bounds a one-minute window after local midnight, which the
        // service uses to detect a new day.
        val calendar = Calendar.getInstance()
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE),
            0,  // 时（24小时制，范围0-23）
            1,  // 分
            0   // 秒
        )
        return calendar.getTimeInMillis() // 默认精准到毫秒
    }

    /**
     * SimpleDateFormat 实例在首次使用时通过 lazy 创建
     **/
    private val datetimeFormatDelegate = lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }

    private val dateFormatDelegate = lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    private val dateFormat: SimpleDateFormat
        // in the device's zone of now (a trip changes it), not of when the format was made
        get() = dateFormatDelegate.value.apply { timeZone = TimeZone.getDefault() }

    fun getCurrentDateString(): String {
        return dateFormat.format(Calendar.getInstance().time)
    }

    fun formatTime(time: Long): String {
        // Output is date only, "yyyy-MM-dd", in the default zone; java.sql.Date is a
        // java.util.Date, so format accepts it.
        return dateFormat.format(Date(time))
    }

}
