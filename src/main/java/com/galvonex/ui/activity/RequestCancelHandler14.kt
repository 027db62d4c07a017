/*
 * When called, logs the stored request id and forwards it to NetManager's cancelRequest. The
 * nullable cause argument is unused.
 */
package com.galvonex.ui.activity

import com.galvonex.networksdk.network.NetManager
import logging.Logger

/** Cancels the pending request when the continuation is cancelled. */
class RequestCancelHandler14 (
	private val requestId: String
) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		Logger.debug("continuation OnCancellation... cancel request=" + requestId)
		NetManager.getInstance().cancelRequest(requestId)
	}
}
