package com.galvonex.log_utils.utils

import android.app.Application
import android.os.Build

/**
 * Facts about the running app, read from the process's Application.
 */
object AppUtils {

    fun getApp(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

    fun getAppVersionCode(): Long {
        val app = getApp()
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }
}
