/*
 * Lets the user edit and save the meeting title. The field is prefilled from vm.currentTitle()
 * with the cursor at the end. Save on the right is dimmed, and the clear button dimmed and
 * unclickable, while the field is empty. Save hands the trimmed text to vm.updateTitle, or shows a
 * toast when it is blank. The keyboard is shown after a delay and hidden on done, on a touch of
 * the root layout, on save and before a long-click close.
 */
package com.zennoria.meeting.call.ui.main.live.title

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources5.ColorResources
import com.nbg.melvenix.client.R.layout as ResLayout
import com.nbg.melvenix.client.R.string as ResString
import com.galvonex.utils.ClickUtils
import com.zennoria.meeting.call.databinding.MeetingDialogVsTitleBinding
import com.zennoria.meeting.call.ui.child.ChildMeetingActivity
import keyboard.KeyboardUtil
import watcher.TextWatcherAdapter

class SetTitleActivity :
    ChildMeetingActivity<SetTitleViewModel, MeetingDialogVsTitleBinding>() {
    override val titleResId: Int
        get() = ResString.meeting_update_title

    override val layoutId: Int
        get() = ResLayout.meeting_dialog_vs_title

    override val viewModelClass: Class<SetTitleViewModel>
        get() = SetTitleViewModel::class.java

    override fun createBinding(inflated: View): MeetingDialogVsTitleBinding {
        return MeetingDialogVsTitleBinding.bind(inflated)
    }

    /**
     * Hides the keyboard first and finishes 300 ms later, so closing follows the hide instead of
     * racing it. Returning true marks the long click as consumed.
     */
    override fun onViewLongClick(view: View): Boolean {
        KeyboardUtil.hideKeyboard(actBinding.etTitle)
        actBinding.etTitle.postDelayed({
            finish()
        }, 300)
        return true
    }

    override fun bindViews() {
        tvRight.setTextColor(
            ContextCompat.getColor(this, ColorResources.meeting_theme
            )
        )
        setRightText(ResString.meeting_save)
        setRightVisibility(0)
        tvRight.alpha = 0.5f
        actBinding.etTitle.setText(vm.currentTitle())
        actBinding.etTitle.setSelection(vm.currentTitle().length)
        ClickUtils.setClickListener(actBinding.btnClear) {
            actBinding.etTitle.setText("")
        }
        ClickUtils.setClickListener(tvRight) {
            // Dimming Save does not stop clicks, so this check is what blocks empty titles.
            // Trimming makes a title of only spaces count as empty: "  " becomes "" and gets the
            // empty-title toast instead of being saved.
            val title = actBinding.etTitle.text.toString().trim()
            if (title.isNotEmpty()){
                vm.updateTitle(title)
                KeyboardUtil.hideKeyboard(actBinding.etTitle)
            } else {
                vm.showToast(ResString.meeting_toast_empty_title)
            }
        }
        // The done action hides the keyboard and drops focus from the field, and true marks the
        // action as handled.
        actBinding.etTitle.setOnEditorActionListener(TextView.OnEditorActionListener { v, id, event ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                //隐藏软键盘
                KeyboardUtil.hideKeyboard(actBinding.etTitle)
                actBinding.etTitle.clearFocus()
                return@OnEditorActionListener true
            }
            // A bare enter key event is also consumed here. Every other action returns false and
            // goes on to default handling.
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                return@OnEditorActionListener true
            }
            false
        })
        actBinding.etTitle.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                val text = s.toString()
                // Only a truly empty string dims the buttons. A field holding only spaces still
                // shows Save at full opacity, and the click handler then rejects it.
                if (text.isEmpty()) {
                    tvRight.alpha = 0.5f
                    actBinding.btnClear.isClickable = false
                    actBinding.btnClear.alpha = 0.5f
                } else {
                    tvRight.alpha = 1.0f
                    actBinding.btnClear.isClickable = true
                    actBinding.btnClear.alpha = 1.0f
                }
            }
        })
        //延时显示键盘
        actBinding.etTitle.postDelayed({
            KeyboardUtil.showKeyboard(actBinding.etTitle)
        }, 500)
        // Returning false leaves the touch to normal dispatch. performClick on touch down keeps
        // this custom touch handling reported as a click.
        layoutRoot.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                KeyboardUtil.hideKeyboard(actBinding.etTitle)
                layoutRoot.performClick()
            }
            false
        }
    }

    companion object Launcher {
        fun launch(activity: Activity) {
            val intent = Intent(activity, SetTitleActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
