package com.galvonex.service

import android.content.Intent
import com.galvonex.android.service.base.IYzjService
import com.melvenix.android.config.MelvenixApplication

/** Moves between the app's main screens: restartHome opens the home screen afresh. */
interface INavigationService : IYzjService {
    fun restartHome()

    companion object {
        const val NAME = "navigation"

        private val instance: INavigationService = object : INavigationService {
            override fun restartHome() {
                val context = MelvenixApplication.getAppContext()
                val intent = Intent().setClassName(context, "com.melvenix.android.ui.fragment.HomeMainFragmentActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun getInstance(): INavigationService = instance
    }
}
