/*
 * Shows a full-screen incoming call for a meeting call passed in as a serializable extra. onCreate
 * inflates the view stub, fills in the caller's details, subscribes to the view model and connects
 * the reject and accept buttons to it. The view model's finish signal closes the screen and its
 * toast events show toasts. When the view model is a PhoneCallingViewModel, an answered meeting
 * opens MeetingActivity. The screen keeps the display on, ignores back presses, and on destroy
 * removes its forever observer and releases CallStatusManager.
 */
package com.galvonex.meeting.common.call

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.melvenix.android.ui.MelveNixFragmentActivity
import com.galvonex.meeting.common.databinding.MeetingActCallingBinding
import com.galvonex.meeting.common.databinding.MeetingVsCallingBinding
import com.galvonex.utils.ClickUtils
import com.zennoria.meeting.call.ui.MeetingActivity
import com.zennoria.meeting.call.ui.main.phone.PhoneCallingViewModel
import image.ImageLoader
import meeting.callnotify.CallStatusManager
import meeting.callnotify.MeetingToast
import statusbar.StatusBarUtils
import app.ids5.MeetingDimenRes
import app.ids5.MeetingLayoutRes
import app.ids5.MeetingColorRes
import kotlin.jvm.JvmStatic

class MeetingCallingActivity : MelveNixFragmentActivity() {
    private val rootBinding: MeetingActCallingBinding by lazy {
        MeetingActCallingBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Assigned in the stub's inflate listener, so the stub must be inflated before bindCallingInfo
     * or setupClickListeners reads it.
     */
    private lateinit var vsBinding: MeetingVsCallingBinding
    private val callingViewModel: MeetingCallingViewModel by lazy {
        MeetingCallingViewModel.get(
            this
        )
    }
    private val meetingToastHelper: MeetingToast by lazy {
        MeetingToast(
            this,
            MeetingDimenRes.meeting_common_toast_margin_bottom_phone
        )
    }

    private var meetingCalling: IMeetingCalling? = null


    /**
     * Registered with observeForever, so it is not tied to the lifecycle and must be removed by
     * hand in onDestroy.
     */
    private val finishObserver = Observer<Boolean> {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootBinding.root)
        // Keeps the display awake while the call rings.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setTranslucent(this)
            StatusBarUtils.setStatusBarColor(this, android.R.color.transparent, false)
        }
        rootBinding.meetingFraPhoneStub.setLayoutResource(
            MeetingLayoutRes.meeting_vs_calling
        )
        // Must be set before inflate below; otherwise vsBinding is never assigned and later reads
        // throw.
        rootBinding.meetingFraPhoneStub.setOnInflateListener { _, view ->
            vsBinding = MeetingVsCallingBinding.bind(view)
        }
        rootBinding.meetingFraPhoneStub.inflate()

        val serializableCalling = intent.getSerializableExtra(EXTRA_CALLING)
        // onDestroy still runs after this early finish. Removing an observer that was never added
        // does nothing, and release is still called.
        // Back in a new process (its view model made anew), the call rang in the old one, which its
        // signals (hung up, ended) reached: the ring is over, the meeting is joined from the banner.
        if (serializableCalling == null || savedInstanceState != null && !callingViewModel.hasCalling()) {
            finish()
            return
        }
        // Throws ClassCastException if the extra holds some other Serializable type.
        meetingCalling = serializableCalling as IMeetingCalling
        callingViewModel.setCalling(meetingCalling)
        bindCallingInfo()
        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        // Because it observes forever, a finish signal still closes the screen while the activity
        // is stopped.
        callingViewModel.getFinishLiveData().observeForever(finishObserver)
        callingViewModel.getToastLiveData().observeEvent(this) {
            meetingToastHelper.show(it)
        }
        // An answered call opens the joined meeting's live screen in place of this one.
        (callingViewModel as? PhoneCallingViewModel)?.meetingLiveData?.observeValue(this) {
            // Receives the value the view model publishes and opens MeetingActivity with it.
            MeetingActivity.start(this, it)
            finish()
        }
    }

    private fun bindCallingInfo() {
        meetingCalling?.let {
            //顶部
            val imageLoader = ImageLoader
            // One loader is used twice: a circular avatar at the top and a blurred copy of the
            // same image as the background.
            imageLoader
                .with(this)
                .circle()
                .load(it.getAvatar())
                .into(rootBinding.meetingFraPhoneAvatar)
            rootBinding.meetingFraPhoneName.text = it.getName()
            rootBinding.meetingFraPhoneDepartment.text = it.getDepartment()
            rootBinding.meetingFraPhoneTitle.text = it.getTitle()
            //背景
            imageLoader
                .with(this)
                .blur()
                .placeholder(MeetingColorRes.fcu4_95)
                .load(it.getAvatar())
                .into(rootBinding.meetingFraPhoneBackground)
            //底部拒绝按钮
            vsBinding.meetingVsCallingReject.setText(it.getRejectTextResId())
        }
    }

    private fun setupClickListeners() {
        ClickUtils.setOnClick(vsBinding.meetingVsCallingReject) {
            callingViewModel.reject(this)
        }

        ClickUtils.setOnClick(vsBinding.meetingVsCallingAccept) {
            callingViewModel.accept(this)
        }
    }

    /**
     * Back is ignored, so the call can only end by reject, accept or a finish signal from the view
     * model.
     */
    override fun onBackPressed() {
        //不允许返回
        return
    }

    override fun onDestroy() {
        super.onDestroy()
        callingViewModel.getFinishLiveData().removeObserver(finishObserver)
        CallStatusManager.instance().release()
    }

    companion object {
        private const val EXTRA_CALLING = "MEETING_CALLING"

        @JvmStatic
        fun createIntent(context: Context?, calling: IMeetingCalling?): Intent {
            return Intent(context, MeetingCallingActivity::class.java).apply {
                putExtra(EXTRA_CALLING, calling)
                // Lets a non-activity context, such as a notification handler, start this screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

}
