package com.galvonex.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData that may be set from any thread: off the main thread a set is posted. One made
 * for events (a dialog to show) gives each observer only the values set after it came, so that a
 * screen made again (a turn of the device) does not get the last one again.
 */
open class ThreadMutableLiveData<T>(private val events: Boolean = false) : MutableLiveData<T>() {
    /** How many values were set. */
    private var sets = 0

    /** An observer of the values (the Java form of a value callback). */
    fun interface Observer<T> : androidx.lifecycle.Observer<T>

    override fun setValue(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sets++
            super.setValue(value)
        } else postValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) {
        if (!events) return super.observe(owner, observer)
        val seen = sets
        super.observe(owner, androidx.lifecycle.Observer<T> { if (sets > seen) observer.onChanged(it) })
    }

    fun setValueSafely(value: T?) = setValue(value)

    fun updateValue(value: T?) = setValue(value)

    /** Observes the values that are not null. */
    fun observeValue(owner: LifecycleOwner, onValue: (T) -> Unit) {
        observe(owner) { if (it != null) onValue(it) }
    }

    fun observeNotNull(owner: LifecycleOwner, onValue: (T) -> Unit) = observeValue(owner, onValue)

    /** Observes the values as one-off events (toasts and the like). */
    fun observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) {
        val seen = sets
        observeValue(owner) { if (sets > seen) onEvent(it) }
    }
}
