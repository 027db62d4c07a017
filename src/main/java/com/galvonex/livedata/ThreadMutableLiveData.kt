package com.galvonex.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData that may be set from any thread: off the main thread a set is posted.
 */
open class ThreadMutableLiveData<T> : MutableLiveData<T>() {

    /** An observer of the values (the Java form of a value callback). */
    fun interface Observer<T> : androidx.lifecycle.Observer<T>

    override fun setValue(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
    }

    fun setValueSafely(value: T?) = setValue(value)

    fun updateValue(value: T?) = setValue(value)

    /** Observes the values that are not null. */
    fun observeValue(owner: LifecycleOwner, onValue: (T) -> Unit) {
        observe(owner) { if (it != null) onValue(it) }
    }

    fun observeNotNull(owner: LifecycleOwner, onValue: (T) -> Unit) = observeValue(owner, onValue)

    /** Observes the values as one-off events (toasts and the like). */
    fun observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) = observeValue(owner, onEvent)
}
