/*
 * Shows and hides a send button beside an input field by animating the button's width, alpha and
 * left margin together. The input hint is hidden while the button is expanded. animateExpanded
 * builds a new AnimatorSet for each state change and pauses any running one, so the latest call
 * takes over. expandNow jumps straight to the expanded layout without animating. The hint stored
 * by setHint is put back only when a collapse animation ends.
 */
package ui.sendinput

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import logging.Logger
import app.util.DensityUtils

/**
 * <p>发送框动画相关
 */
class SendInputAnimator(
    private val btnSend: View,
    private val etInput: EditText
) {

    private val tag = SendInputAnimator::class.java.simpleName

    //当前是否展开还是缩起来
    private var expanded = false

    //动画播放
    private var animatorSet: AnimatorSet? = null

    //按钮完整的宽度（48dp）
    private val fullWidth = DensityUtils.dip2px(btnSend.context, 48.0f)

    //内容距离边线的宽度（16dp）
    private val sideMargin = DensityUtils.dp2px(16.0f)

    private val layoutParams = btnSend.layoutParams as ViewGroup.MarginLayoutParams

    private var hint: CharSequence = ""

    /**
     * 显示或缩小动画
     */
    fun animateExpanded(newState: Boolean) {
        // Repeated calls with the same state are ignored, so an animation in progress is not
        // restarted.
        if (expanded == newState) return
        expanded = newState
        // The new animators start from the current width, alpha and margin read below, so they
        // continue from wherever the paused set stopped.
        animatorSet?.let {
            if (it.isRunning) {
                it.pause()
            }
        }
        val currentWidth = layoutParams.width
        val currentAlpha = btnSend.alpha
        val currentMargin = layoutParams.leftMargin
        //需要变化的宽度，用于计算动画时长
        var distance = currentWidth
        var width: ValueAnimator?
        var alpha: ValueAnimator?
        var margin: ValueAnimator?
        if (newState) {
            width = ValueAnimator.ofInt(currentWidth, fullWidth)
            // When collapsing, the distance stays at the current width, because the width shrinks
            // to 0.
            distance = fullWidth - currentWidth
            alpha = ValueAnimator.ofFloat(currentAlpha, 1f)
            margin = ValueAnimator.ofInt(currentMargin, sideMargin)
            // The hint is cleared as soon as expansion starts, while the button takes up room.
            etInput.hint = ""
        } else {
            width = ValueAnimator.ofInt(currentWidth, 0)
            alpha = ValueAnimator.ofFloat(currentAlpha, 0f)
            margin = ValueAnimator.ofInt(currentMargin, 0)
        }
        width.addUpdateListener { updateWidth(it) }
        alpha.addUpdateListener { updateAlpha(it) }
        margin.addUpdateListener { updateMargin(it) }
        val animatorSet = AnimatorSet()
        // Duration scales with distance, up to 300 ms for a full change. Example: fullWidth 144 px
        // and current width 48 give a distance of 96, so the duration is 96*300/144 = 200 ms.
        animatorSet.duration = (distance * 300 / fullWidth).toLong()
        animatorSet.playTogether(width, alpha, margin)
        // Only a collapse restores the hint, once the button has finished shrinking.
        if (!expanded) {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    Logger.e(tag, "onAnimationEnd : ")
                    // An empty stored hint is not applied, so the field keeps the empty hint set
                    // during expansion.
                    if (hint.isNotEmpty()) {
                        etInput.hint = hint
                    }
                }
            })
        }
        animatorSet.start()
        this.animatorSet = animatorSet
    }

    //配置输入框的提示语（自定义提示语）
    fun setHint(hint: CharSequence?) {
        // Null is stored as an empty hint, which a later collapse will not reapply.
        this.hint = hint ?: ""
        etInput.hint = this.hint
    }

    /**
     * 设置自定义hint
     */
    fun setHintRes(@StringRes resId: Int) {
        setHint(etInput.resources.getText(resId))
    }

    /**
     * 展开发送按钮
     *
     * @param text 文案
     */
    fun expand(text: CharSequence?) {
        // The text is only checked for null; a null text leaves the button as it is.
        text?.let {
            expandNow(it)
        }
    }

    /**
     * 立即展开按钮
     */
    fun expandNow(text: CharSequence?) {
        text?.let {
            // Setting expanded here makes a later animateExpanded(true) a no-op.
            expanded = true
            animatorSet?.let {
                if (it.isRunning) {
                    it.pause()
                }
            }
            btnSend.alpha = 1f
            layoutParams.width = fullWidth
            layoutParams.leftMargin = sideMargin
            btnSend.requestLayout()
        }
    }

    private fun updateWidth(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        layoutParams.width = value
    }

    private fun updateAlpha(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        btnSend.alpha = value
    }

    private fun updateMargin(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        layoutParams.leftMargin = value
        // Only the margin updater requests a layout. Because all three animators run together and
        // share layoutParams, this one call also applies the width change.
        btnSend.requestLayout()
    }
}
