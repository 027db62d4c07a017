/*
 * Invoking this cancels the held request id through NetManager after a debug log. It behaves the
 * same whatever cause is passed.
 */
package com.galvonex.ui.activity

import com.galvonex.networksdk.network.NetManager
import logging.Logger

/** Cancels the pending request when the continuation is cancelled. */
class RequestCancelHandler16 (
	private val requestId: String
) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		Logger.debug("continuation OnCancellation... cancel request=" + requestId)
		NetManager.getInstance().cancelRequest(requestId)
	}
}
