package com.galvonex.service

import android.app.Activity
import android.content.Intent
import com.galvonex.android.service.base.IYzjService
import com.melvenix.android.config.MelvenixApplication

/**
 * Moves between the app's main screens: restartHome opens the app afresh from its launcher (home, or login when
 * nobody is logged in); share hands a
 * link (its title, text and address) to the apps and chats the user picks.
 */
interface INavigationService : IYzjService {
    fun restartHome()

    fun share(activity: Activity, title: String?, appName: String?, shareTitle: String?, content: String?, url: String?, icon: String?)

    companion object {
        const val NAME = "navigation"

        private val instance: INavigationService = object : INavigationService {
            override fun restartHome() {
                val context = MelvenixApplication.getAppContext()
                val intent = Intent().setClassName(context, "startpage.StartPageActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            }

            override fun share(activity: Activity, title: String?, appName: String?, shareTitle: String?, content: String?, url: String?, icon: String?) {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, shareTitle ?: title)
                    .putExtra(Intent.EXTRA_TEXT, listOfNotNull(content, url).joinToString("\n"))
                activity.startActivity(Intent.createChooser(send, appName))
            }
        }

        @JvmStatic
        fun getInstance(): INavigationService = instance
    }
}
