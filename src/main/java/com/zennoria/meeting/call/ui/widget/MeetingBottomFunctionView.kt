package com.zennoria.meeting.call.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nbg.melvenix.client.R

/** A function button of the meeting's bottom sheets: an icon over its name. */
class MeetingBottomFunctionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val icon: ImageView
    private val text: TextView

    init {
        orientation = VERTICAL
        gravity = android.view.Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.meeting_view_bottom_function, this, true)
        icon = findViewById(R.id.meeting_bottom_function_iv)
        text = findViewById(R.id.meeting_bottom_function_text)
        val a = context.obtainStyledAttributes(attrs, R.styleable.MeetingBottomFunctionView)
        a.getResourceId(R.styleable.MeetingBottomFunctionView_mbfIcon, 0).let { if (it != 0) icon.setImageResource(it) }
        text.text = a.getText(R.styleable.MeetingBottomFunctionView_mbfText)
        a.recycle()
    }

    fun setText(resId: Int) = text.setText(resId)

    fun setImageResource(resId: Int) = icon.setImageResource(resId)
}
