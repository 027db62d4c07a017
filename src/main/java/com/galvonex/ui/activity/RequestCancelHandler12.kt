/*
 * Holds a request id. Its invoke ignores the Throwable cause, logs the id and tells NetManager to
 * cancel that request.
 */
package com.galvonex.ui.activity

import com.galvonex.networksdk.network.NetManager
import logging.Logger

/** Cancels the pending request when the continuation is cancelled. */
class RequestCancelHandler12 (
	private val requestId: String
) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		Logger.debug("continuation OnCancellation... cancel request=" + requestId)
		NetManager.getInstance().cancelRequest(requestId)
	}
}
