/*
 * Sends the eid POST as a suspending call, delegating the listener to
 * DebugCoroutineActivityOnClickTest3Defer2Callback and the body lambda to
 * DebugCoroutineActivityOnClickTest3Defer2Eid, then logs the outcome prefixed with "3 ".
 */
package com.galvonex.ui.activity

import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.JsonObjectBuilder
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.StringRequest
import com.galvonex.networksdk.network.NetManager
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

suspend fun DebugCoroutineActivity.onClickTest3Defer2() {
    val url = mTestUrl
    val json = JsonObjectBuilder().build(DebugCoroutineActivityOnClickTest3Defer2Eid).toString()
    val result = suspendCancellableCoroutine<NetResult<WaterMarkInfo?>> { cont ->
        val manager = NetManager.getInstance()
        // 1 为 POST 方法
        val request = StringRequest(1, url, DebugCoroutineActivityOnClickTest3Defer2Callback(cont))
        request.setJson(json)
        request.setForm(emptyMap())
        request.setHeader(null)
        val requestId = manager.sendRequest(request)
        // Cancelling the coroutine cancels the in-flight request using the id sendRequest
        // returned.
        cont.invokeOnCancellation {
            Logger.info("continuation OnCancellation... cancel request=$requestId")
            NetManager.getInstance().cancelRequest(requestId)
        }
    }
    // A Success carrying null data appends "3 null", because Kotlin string concatenation renders
    // null as text.
    if (result is NetResult.Success) {
        appendLog("3 " + result.data)
    }
    if (result is NetResult.Failure) {
        appendLog("3 " + result.exception.errorMessage)
    }
}
