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
import com.didi.drouter.api.DRouter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The registry of the modules' delegates: each registered delegate, and each module service that
 * DRouter's service table lists for a callback interface (app.callbacks), is told of the app's and
 * the home screen's events through the interfaces that it implements.
 */
object DelegateHelper {
    private val delegates = CopyOnWriteArrayList<Any>()

    private inline fun <reified T : Any> of(): List<T> =
        delegates.filterIsInstance<T>() + DRouter.build(T::class.java).getAllService()

    fun register(delegate: Any) {
        delegates.addIfAbsent(delegate)
    }

    fun unregister(delegate: Any) {
        delegates.remove(delegate)
    }

    fun parseApplicationCreated(application: Application, shouldHighPriority: Boolean) {
        of<ApplicationCreatedListener>()
            .forEach { it.parseApplicationCreated(application, shouldHighPriority) }
    }

    fun parseHomeCreated(activity: FragmentActivity) {
        of<HomeCreatedListener>().forEach { it.parseHomeCreated(activity) }
    }

    fun parseHomeResumed(activity: FragmentActivity) {
        of<HomeResumedListener>().forEach { it.parseHomeResumed(activity) }
    }

    fun parseUserLogout(context: Context) {
        of<UserLogoutListener>().forEach { it.parseUserLogout(context) }
    }

    fun parseAccountUnRegister(context: Context) {
        of<AccountUnregisterListener>().forEach { it.parseAccountUnRegister(context) }
    }

    fun isEnableCast(): Boolean = of<CastStatusProvider>().any { it.isEnableCast() }

    fun isUsingCast(): Boolean = of<CastStatusProvider>().any { it.isUsingCast() }

    fun isUsingMedia(): Boolean = of<MediaStatusProvider>().any { it.isUsingMedia() }

    fun getFeatureValue(key: String): Any? =
        of<FeatureValueProvider>().firstNotNullOfOrNull { it.getFeatureValue(key) }
}
