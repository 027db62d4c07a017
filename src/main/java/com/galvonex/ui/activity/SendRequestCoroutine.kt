/*
 * Suspends the caller while a POST with an eid JSON body goes to the activity's test URL, then
 * returns the parsed watermark result as a NetResult.
 */
package com.galvonex.ui.activity

import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.JsonObjectBuilder
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.StringRequest
import com.galvonex.networksdk.network.NetManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun sendRequest(activity: DebugCoroutineActivity):NetResult<WaterMarkInfo> = activity.run {
    setTestState("2")
    val api = DebugCoroutineActivity.getTestUrl(this)
    val requestBody: (JsonObjectBuilder) -> Unit = EidBodyDefer1
    val body = JsonObjectBuilder().build(requestBody).toString()
    // The form map is empty, so no signing parameters are sent.
    val signMap = emptyMap<String, String>()
    suspendCancellableCoroutine { continuation: CancellableContinuation<NetResult<WaterMarkInfo>> ->
        val requestId = NetManager.getInstance().sendRequest(
            // 1 = POST
            StringRequest(1, api, DeferredStringCallback(continuation)).apply {
                setJson(body)
                setForm(signMap)
                setHeader(null)
            })
        // Registered once sendRequest has returned the id, so cancelling this coroutine also asks
        // NetManager to cancel the request.
        continuation.invokeOnCancellation(CancelRequestDefer1(requestId))
    }
}
