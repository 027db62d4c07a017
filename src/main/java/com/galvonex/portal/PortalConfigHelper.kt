package com.galvonex.portal

import android.content.Context
import com.melvenix.android.config.MelvenixApplication

/**
 * The work bench's settings the light apps can read and change: whether apps show on one line.
 */
object PortalConfigHelper {
    private const val PREFS = "portal_config"
    private const val KEY_SINGLE_LINE = "single_line"

    private fun prefs() = MelvenixApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isSingleLine(): Boolean = prefs().getBoolean(KEY_SINGLE_LINE, true)

    fun setSingleLine(singleLine: Boolean) {
        prefs().edit().putBoolean(KEY_SINGLE_LINE, singleLine).apply()
    }
}
