/*
 * Callback for uploadLog that reports whether the log mail was sent or why it failed.
 */
package com.galvonex.log_utils.log

interface SendMailCallback {
    fun sendSuccess()
    fun sendFail(errorMsg: String)
}
