package com.melvenix.android.ui.homemain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.galvonex.livedata.ThreadMutableLiveData

/**
 * State the home screen's tabs share: whether the title bar's actions are collapsed.
 */
class HomeFragmentDelegateViewModel : ViewModel() {
    val collapsedLiveData = ThreadMutableLiveData<Boolean>().apply { value = false }

    fun isCollapsed(): Boolean = collapsedLiveData.value == true

    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity): HomeFragmentDelegateViewModel =
            ViewModelProviders.of(activity).get(HomeFragmentDelegateViewModel::class.java)
    }
}
