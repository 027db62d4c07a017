/*
 * Posts the current user's open_eid as a JSON body and suspends until Defer1ResponseHandler
 * resumes with a NetResult. It then shows either the parsed data or the error message, each
 * prefixed with "2". Cancelling the coroutine also cancels the network request.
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

suspend fun DebugCoroutineActivity.defer1() {
    val url = getTestUrl()
    val json = JsonObjectBuilder().build { put("eid", Me.get().open_eid) }.toString()
    val form = mapOf<String, String>()
    val headers: Map<String, String>? = null

    val result: NetResult<WaterMarkInfo> =
            suspendCancellableCoroutine { continuation ->
                val request = StringRequest(
                        1,
                        url,
                        Defer1ResponseHandler(continuation)
                ).apply {
                    setJson(json)
                    setForm(form)
                    setHeader(headers)
                }
                // The returned id is what the cancellation handler below passes to cancelRequest.
                val requestId = NetManager.getInstance().sendRequest(request)
                // Registered after sending, so a coroutine cancelled while waiting also asks
                // NetManager to drop the request by its id.
                continuation.invokeOnCancellation {
                    Logger.info("continuation OnCancellation... cancel request=$requestId")
                    NetManager.getInstance().cancelRequest(requestId)
                }
            }

    if (result is NetResult.Success) {
        val data = result.data
        showResult("2 $data")
    }

    if (result is NetResult.Failure) {
        val exception = result.exception
        showResult("2 ${exception.errorMessage}")
    }
}
