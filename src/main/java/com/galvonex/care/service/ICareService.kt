package com.galvonex.care.service

import android.app.Dialog

/**
 * The care mode (large text for older users). When it is on, dialogs get larger text.
 */
interface ICareService {
    fun isCareMode(): Boolean

    fun assistAlertDialog(dialog: Dialog?)

    fun isEnable(): Boolean = isCareMode()

    /** The screen density the care mode's text sizes are scaled from. */
    fun normalDensity(): Float = android.content.res.Resources.getSystem().displayMetrics.density

    companion object {
        private val instance: ICareService = object : ICareService {
            override fun isCareMode(): Boolean = CareMode.enabled

            override fun assistAlertDialog(dialog: Dialog?) {
                if (dialog == null || !isCareMode()) return
                val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)
                message?.textSize = 20f
            }
        }

        @JvmStatic
        fun getInstance(): ICareService = instance
    }
}

/** Whether the care mode is on. */
object CareMode {
    @JvmField
    var enabled: Boolean = false
}
