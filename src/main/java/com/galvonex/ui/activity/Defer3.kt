/*
 * Runs one request from the debug activity as a suspend call. It wraps callback-based networking
 * in a cancellable continuation, then shows either the parsed result or the error message.
 */
package com.galvonex.ui.activity

import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.JsonObjectBuilder
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.StringRequest
import com.galvonex.networksdk.network.NetManager
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun defer3(activity: DebugCoroutineActivity) {
    val url = activity.testUrl()
    // The JSON body holds only what EidBuilder7 writes into the builder.
    val json = JsonObjectBuilder().build(EidBuilder7).toString()
    val form = mapOf<String, String>()
    val result = suspendCancellableCoroutine<NetResult<WaterMarkInfo>> { continuation ->
        val stringRequest = StringRequest(1, url, WaterMarkCallbackD(continuation))
        stringRequest.setJson(json)
        stringRequest.setForm(form)
        stringRequest.setHeader(null)
        val httpRequest = NetManager.getInstance().sendRequest(stringRequest)
        // If the coroutine is cancelled, the request handle is passed back to the network manager
        // to cancel it.
        continuation.invokeOnCancellation { NetManager.getInstance().cancelRequest(httpRequest) }

    }
    // Only a Success or a Failure is shown, and both use the same "4" prefix.
    if (result is NetResult.Success) {
        activity.showResult("4 ${result.data}")
    }
    if (result is NetResult.Failure) {
        activity.showResult("4 ${result.exception.errorMessage}")
    }
}
