/*
 * Sends the current user's open_eid as a JSON body and suspends until Defer2ResponseHandler
 * resumes with a NetResult. It then shows the data or the error message, each prefixed with "3".
 * Cancelling the coroutine also cancels the underlying request.
 */
package com.galvonex.ui.activity

import com.dornemex.eas.eclite.model.Me
import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.JsonObjectBuilder
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.StringRequest
import com.galvonex.networksdk.network.NetManager
import logging.Logger
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun DebugCoroutineActivity.defer2() {
    val url = getTestUrl()
    val json = JsonObjectBuilder().build { put("eid", Me.get().open_eid) }.toString()
    val form = mapOf<String, String>()
    val headers: Map<String, String>? = null

    val result: NetResult<WaterMarkInfo> =
            suspendCancellableCoroutine { continuation ->
                val request = StringRequest(
                        1,
                        url,
                        Defer2ResponseHandler(continuation)
                ).apply {
                    setJson(json)
                    setForm(form)
                    setHeader(headers)
                }
                // The id from sendRequest is kept so the cancellation handler can name this exact
                // request.
                val requestId = NetManager.getInstance().sendRequest(request)
                // Registered once the request is sent, so cancelling the waiting coroutine tells
                // NetManager to cancel the request with that id.
                continuation.invokeOnCancellation {
                    Logger.info("continuation OnCancellation... cancel request=$requestId")
                    NetManager.getInstance().cancelRequest(requestId)
                }
            }

    if (result is NetResult.Success) {
        val data = result.data
        showResult("3 $data")
    }

    if (result is NetResult.Failure) {
        val exception = result.exception
        showResult("3 ${exception.errorMessage}")
    }
}
