/*
 * Cancels one network request by id via the NetManager singleton when invoked, logging the id
 * first and disregarding the cause.
 */
package com.galvonex.ui.activity

import com.galvonex.networksdk.network.NetManager
import logging.Logger

/** Cancels the pending request when the continuation is cancelled. */
class RequestCancelHandler10 (
	private val requestId: String
) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		Logger.debug("continuation OnCancellation... cancel request=" + requestId)
		NetManager.getInstance().cancelRequest(requestId)
	}
}
