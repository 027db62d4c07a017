package com.galvonex.vm

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * An AndroidViewModel that follows the lifecycle of the screen it was obtained for: get() hands
 * out the screen's instance and lets it observe the screen's lifecycle events.
 */
open class AndroidLifecycleViewModel(application: Application) : AndroidViewModel(application),
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    companion object {
        @JvmStatic
        fun <T : AndroidLifecycleViewModel> get(activity: FragmentActivity, clazz: Class<T>): T =
            observe(activity, ViewModelProvider(activity, factory(activity.application)).get(clazz))

        @JvmStatic
        fun <T : AndroidLifecycleViewModel> get(fragment: Fragment, clazz: Class<T>): T =
            observe(fragment, ViewModelProvider(fragment, factory(fragment.requireActivity().application)).get(clazz))

        private fun factory(application: Application) = ViewModelProvider.AndroidViewModelFactory.getInstance(application)

        private fun <T : AndroidLifecycleViewModel> observe(owner: LifecycleOwner, model: T): T {
            // adding the same observer again does nothing
            owner.lifecycle.addObserver(model)
            return model
        }
    }
}
