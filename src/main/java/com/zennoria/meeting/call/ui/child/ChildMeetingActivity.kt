package com.zennoria.meeting.call.ui.child

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.nbg.melvenix.client.R

/**
 * A screen of the meeting in progress: a title bar (back, title, an optional right button) over
 * the screen's own layout, with its view model and its view binding. Shown again once another
 * meeting is in progress (a call answered meanwhile), it closes: its actions would reach that one.
 */
abstract class ChildMeetingActivity<VM : ChildMeetingViewModel, B : ViewBinding> : FragmentActivity() {
    abstract val titleResId: Int
    abstract val layoutId: Int
    abstract val viewModelClass: Class<VM>

    abstract fun createBinding(inflated: View): B

    /** Sets up the screen's views once the binding and view model are there. */
    abstract fun bindViews()

    lateinit var actBinding: B
        private set
    lateinit var vm: VM
        private set
    lateinit var tvRight: TextView
        private set
    lateinit var layoutRoot: ViewGroup
        private set
    private var meetingId: String? = null

    fun getBinding() = actBinding

    fun getViewModel() = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meeting_act_child)
        layoutRoot = findViewById(R.id.meeting_child_root)!!
        findViewById<TextView>(R.id.meeting_child_title)!!.setText(titleResId)
        tvRight = findViewById(R.id.meeting_child_right)!!
        val back = findViewById<View>(R.id.meeting_child_back)!!
        back.setOnClickListener { finish() }
        back.setOnLongClickListener { onViewLongClick(it) }
        val content = findViewById<ViewGroup>(R.id.meeting_child_content)!!
        actBinding = createBinding(layoutInflater.inflate(layoutId, content, true).let { content.getChildAt(0) })
        vm = ChildMeetingViewModel.obtain(this, viewModelClass)
        // the meeting it was opened for, also when it comes back in a new process (that meeting then gone: it closes)
        meetingId = savedInstanceState?.getString("meetingId") ?: vm.getMeetingId()
        if (vm.getMeetingId() != meetingId) return finish()
        // a toast is shown once, not again by the screen made anew on a turn of the device
        vm.toastData.observeEvent(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        vm.finishData.observeValue(this) { if (it) finish() }
        bindViews()
    }

    override fun onResume() {
        super.onResume()
        if (vm.getMeetingId() != meetingId) finish()
    }

    // a result (colleagues picked) comes back before the screen shows again: it closes first then, as on resume
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (vm.getMeetingId() != meetingId) finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("meetingId", meetingId)
    }

    /** A long press on back; true when handled. */
    open fun onViewLongClick(view: View): Boolean = false

    fun setRightText(resId: Int) {
        tvRight.setText(resId)
    }

    fun setRightVisibility(visibility: Int) {
        tvRight.visibility = visibility
    }
}
