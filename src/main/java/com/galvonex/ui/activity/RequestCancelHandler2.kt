/*
 * Invoked with a possibly null cause, which it ignores; logs the request id, then asks the
 * NetManager singleton to cancel that request.
 */
package com.galvonex.ui.activity

import com.galvonex.networksdk.network.NetManager
import logging.Logger

/** Cancels the pending request when the continuation is cancelled. */
class RequestCancelHandler2 (
	private val requestId: String
) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		Logger.debug("continuation OnCancellation... cancel request=" + requestId)
		NetManager.getInstance().cancelRequest(requestId)
	}
}
