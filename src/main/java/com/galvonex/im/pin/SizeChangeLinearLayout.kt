package com.galvonex.im.pin

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The content box of a pin row: collapsed, it keeps to maxCollapsedHeight; expanded or without
 * an expand state, it takes the height of its content.
 */
class SizeChangeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class ExpandStatus { NONE, COLLAPSED, EXPANDED }

    var expandStatus = ExpandStatus.NONE
        set(value) {
            field = value
            requestLayout()
        }

    var maxCollapsedHeight = (96 * context.resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (expandStatus == ExpandStatus.COLLAPSED && measuredHeight > maxCollapsedHeight) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxCollapsedHeight, MeasureSpec.AT_MOST))
        }
    }
}
