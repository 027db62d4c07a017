package com.galvonex.delegate

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.callbacks.AccountUnregisterListener
import app.callbacks.ApplicationCreatedListener
import app.callbacks.CastStatusProvider
import app.callbacks.FeatureValueProvider
import app.callbacks.HomeCreatedListener
import app.callbacks.HomeResumedListener
import app.callbacks.MediaStatusProvider
import app.callbacks.UserLogoutListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The registry of the modules' delegates: each registered delegate is told of the app's and the
 * home screen's events through the callback interfaces (app.callbacks) that it implements.
 */
object DelegateHelper {
    private val delegates = CopyOnWriteArrayList<Any>()

    fun register(delegate: Any) {
        delegates.addIfAbsent(delegate)
    }

    fun unregister(delegate: Any) {
        delegates.remove(delegate)
    }

    fun parseApplicationCreated(application: Application, shouldHighPriority: Boolean) {
        delegates.filterIsInstance<ApplicationCreatedListener>()
            .forEach { it.parseApplicationCreated(application, shouldHighPriority) }
    }

    fun parseHomeCreated(activity: FragmentActivity) {
        delegates.filterIsInstance<HomeCreatedListener>().forEach { it.parseHomeCreated(activity) }
    }

    fun parseHomeResumed(activity: FragmentActivity) {
        delegates.filterIsInstance<HomeResumedListener>().forEach { it.parseHomeResumed(activity) }
    }

    fun parseUserLogout(context: Context) {
        delegates.filterIsInstance<UserLogoutListener>().forEach { it.parseUserLogout(context) }
    }

    fun parseAccountUnRegister(context: Context) {
        delegates.filterIsInstance<AccountUnregisterListener>().forEach { it.parseAccountUnRegister(context) }
    }

    fun isEnableCast(): Boolean = delegates.filterIsInstance<CastStatusProvider>().any { it.isEnableCast() }

    fun isUsingCast(): Boolean = delegates.filterIsInstance<CastStatusProvider>().any { it.isUsingCast() }

    fun isUsingMedia(): Boolean = delegates.filterIsInstance<MediaStatusProvider>().any { it.isUsingMedia() }

    fun getFeatureValue(key: String): Any? =
        delegates.filterIsInstance<FeatureValueProvider>().firstNotNullOfOrNull { it.getFeatureValue(key) }
}
