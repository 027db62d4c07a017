/*
 * Posts a JSON body with Me.get().open_eid under "eid" to mTestUrl and suspends until the inline
 * listener resumes with a NetResult. suspendCancellableCoroutine bridges NetManager's callback API
 * to the coroutine, and cancelling the coroutine cancels the request by its id. The result is
 * returned to the caller rather than logged here.
 */
package com.galvonex.ui.activity

import com.google.gson.reflect.TypeToken
import com.dornemex.eas.eclite.model.Me
import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.JsonObjectBuilder
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.NetX
import com.galvonex.networksdk.coroutine.StringRequest
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.exception.ParseException
import com.galvonex.networksdk.network.NetManager
import com.galvonex.networksdk.network.Response
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import org.json.JSONObject
import kotlin.coroutines.resume

suspend fun DebugCoroutineActivity.onClickTest2Defer2(): NetResult<WaterMarkInfo?> {
    appendLog("3")
    val url = mTestUrl
    val json = JsonObjectBuilder().build { put("eid", Me.get().open_eid) }.toString()
    // The block runs at once on the calling thread; the coroutine only continues when the listener
    // calls resume or the coroutine is cancelled.
    val parameter = suspendCancellableCoroutine<NetResult<WaterMarkInfo?>> { cont ->
        val manager = NetManager.getInstance()
        // 1 为 POST 方法
        val request = StringRequest(1, url, object : Response.Listener<String>() {

            override fun onSuccess(response: String) {
                try {
                    val data: WaterMarkInfo?
                    if (WaterMarkInfo::class.java == String::class.java) {
                        data = response as WaterMarkInfo?
                    } else if (WaterMarkInfo::class.java == JSONObject::class.java) {
                        data = JSONObject(response) as WaterMarkInfo?
                    } else {
                        // The anonymous TypeToken subclass captures WaterMarkInfo as a full Type
                        // for Gson.
                        val type = object : TypeToken<WaterMarkInfo>() {}.type
                        // 实体类解析
                        data = NetX.gson.fromJson(response, type)
                    }
                    cont.resume(NetResult.Success(data))
                } catch (pe: Exception) {
                    Logger.error("ParseException exception=" + pe.message)
                    cont.resume(NetResult.Failure(ParseException(pe)))
                }
            }

            override fun onFail(exception: NetworkException) {
                cont.resume(NetResult.Failure(exception))
            }
        })
        request.setJson(json)
        request.setForm(emptyMap())
        request.setHeader(null)
        val requestId = manager.sendRequest(request)
        // Registered after sendRequest so the handler has the id to cancel; if the coroutine is
        // already cancelled by then, the handler runs immediately.
        cont.invokeOnCancellation {
            Logger.info("continuation OnCancellation... cancel request=$requestId")
            NetManager.getInstance().cancelRequest(requestId)
        }
    }
    return parameter
}
