package com.galvonex.service

import android.app.Activity
import android.content.Intent
import app.util.ActivityLauncher
import com.dornemex.eas.eclite.model.SendMessageItem
import com.galvonex.android.service.base.IYzjService
import com.melvenix.android.config.MelvenixApplication

/**
 * Moves between the app's main screens: restartHome opens the app afresh from its launcher (home, or login when
 * nobody is logged in); share sends a
 * link (its title, text and address) as a card into the chat the user picks.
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
                // a link card into the chat the user picks among his own (the system's chooser reached no chat of this app)
                ActivityLauncher.sendMessage(activity, SendMessageItem.fromWebForShare(url, shareTitle ?: title, content, null, appName), false, false)
            }
        }

        @JvmStatic
        fun getInstance(): INavigationService = instance
    }
}
