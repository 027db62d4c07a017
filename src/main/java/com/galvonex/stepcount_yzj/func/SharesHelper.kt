/*
 * Wraps the private "yzj_step" SharedPreferences file behind one shared instance, with a getter
 * and a setter for each stored value: user id, change flag, sensor offset, current step count,
 * today's date and last upload time. init must supply a Context before the first read or write,
 * because the preferences are opened lazily from that Context on first use.
 */
package com.galvonex.stepcount_yzj.func

import android.content.Context
import android.content.SharedPreferences

/**
 * 用于统一管理 SharedPreferences，提供对各个配置参数的读取和修改的方法。
 * 读取 SharedPreferences 中保存的值。
 * 修改 SharedPreferences 中保存的值。
 */
class SharesHelper private constructor() {
    private lateinit var mContext: Context

    // 通过单例模式来管理 SharesHelper 实例
    companion object {
        private val instance: SharesHelper = Holder.instance
        @JvmName("getInstance")
        fun getInstance(): SharesHelper {
            return instance
        }
    }
    /**
     * The file is opened only once, so calling init after the first read or write does not change
     * which Context is used.
     */
    private val spDelegate = lazy { mContext.getSharedPreferences("yzj_step", Context.MODE_PRIVATE) }

    private val sp2: SharedPreferences
        get() = spDelegate.value

    fun init(context: Context) {
        mContext = context
    }

    fun isChanged(): Boolean {
        return sp2.getBoolean("isChange", false)
    }

    fun getSensorOffset(): Int {
        // -1 means that no offset has been stored yet.
        return sp2.getInt("CurrSensorOffset", -1)
    }

    fun getCurrStep(): Int {
        return sp2.getInt("currStep", 0)
    }

    fun getCurrentUid(): String {
        return sp2.getString("currentUid", "")!!
    }

    fun getUploadSuccess(): Long {
        return sp2.getLong("uploadSuccess", 0L)
    }

    fun setChanged(isChange: Boolean) {
        sp2.edit().putBoolean("isChange", isChange).apply()
    }

    fun setSensorOffset(currSensorOffset: Int) {
        sp2.edit().putInt("CurrSensorOffset", currSensorOffset).apply()
    }

    fun setCurrentUid(uid: String) {
        sp2.edit().putString("currentUid", uid).apply()
    }

    fun setCurrStep(currStep: Int) {
        sp2.edit().putInt("currStep", currStep).apply()
    }

    fun setTodayTime(currentDateString: String) {
        sp2.edit().putString("todayTime", currentDateString).apply()
    }

    /**
     * Stores the current wall-clock time, which StepCountService checks to decide whether an hour
     * has passed since the last upload.
     */
    fun updateUploadSuccess() {
        sp2.edit().putLong("uploadSuccess", System.currentTimeMillis()).apply()
    }

    // 私有内部类，确保唯一实例
    private object Holder {
        val instance = SharesHelper()
    }


}
