/*
 * A cancellation callback that holds a request id; when invoked, it logs the id and asks
 * NetManager to cancel that request, ignoring the cause.
 */
package com.galvonex.ui.activity

import com.galvonex.networksdk.network.NetManager
import logging.Logger

class Defer3CancelHandler(val requestId: String) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Logger.info("continuation OnCancellation... cancel request=$requestId")
        NetManager.getInstance().cancelRequest(requestId)
    }
}
