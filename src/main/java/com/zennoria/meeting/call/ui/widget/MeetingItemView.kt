package com.zennoria.meeting.call.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.nbg.melvenix.client.R

/**
 * One row of a meeting settings screen: a label, and on the right a tip text, a switch or a
 * selection mark (whichever the screen sets).
 */
class MeetingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val label: TextView
    private val tip: TextView
    private val switch: CompoundButton
    private val select: View

    init {
        LayoutInflater.from(context).inflate(R.layout.meeting_item_setting, this, true)
        label = findViewById(R.id.meeting_item_setting_label)!!
        tip = findViewById(R.id.meeting_item_setting_tip)!!
        switch = findViewById(R.id.meeting_item_setting_switch)!!
        select = findViewById(R.id.meeting_item_setting_select)!!
        // the whole row takes the click, the switch only shows the state, which the screen sets
        // from its model: not saved, as every row's switch has the same id and a turn of the
        // device would give them all the last one's state
        switch.isClickable = false
        switch.isSaveEnabled = false
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        label.text = a.getText(0)
        a.recycle()
    }

    fun setTip(text: String?) {
        tip.text = text
    }

    fun setSwitchCheck(checked: Boolean) {
        switch.visibility = View.VISIBLE
        switch.isChecked = checked
    }

    fun isSwitchChecked() = switch.isChecked

    fun setSelectCheck(checked: Boolean) {
        select.visibility = if (checked) View.VISIBLE else View.INVISIBLE
    }

    fun isSelectChecked() = select.visibility == View.VISIBLE
}
