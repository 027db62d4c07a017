/*
 * When invoked, with any cause or null, logs the request id and asks NetManager to cancel that
 * request.
 */
package com.galvonex.ui.activity

import com.galvonex.networksdk.network.NetManager
import logging.Logger

class CancelRequestOnClickTest1A(private val requestId: String):(Throwable?) ->Unit {
    override fun invoke(it: Throwable?) {
        Logger.info("continuation OnCancellation... cancel request=${requestId}")
        NetManager.getInstance().cancelRequest(requestId)
    }
}
