/*
 * Turns a raw response string into a NetResult<WaterMarkInfo> and resumes the waiting coroutine
 * with it; success, parse failure and network failure each end in exactly one resume call.
 */
package com.galvonex.ui.activity

import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.NetX
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.exception.ParseException
import com.galvonex.networksdk.network.Response
import logging.Logger
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

class Defer2ResponseHandler(
        private val continuation: CancellableContinuation<NetResult<WaterMarkInfo>>
) : Response.ResponseCallback<String>() {
    override fun onSuccess(response: String) {
        try {
            // Compares the WaterMarkInfo class with JSONObject and String; any other class goes
            // through Gson with the type Defer2TypeToken supplies, then is cast.
            val data = when (WaterMarkInfo::class) {
                JSONObject::class -> JSONObject(response) // 如果是JSONObject类
                String::class -> response
                else -> NetX.gson
                        .fromJson<WaterMarkInfo>(response, Defer2TypeToken().type)
            } as WaterMarkInfo
            continuation.resume(NetResult.Success(data))
        } catch (e: Exception) {
            // Bad JSON or a failed cast arrives here and is handed back wrapped as ParseException.
            Logger.error("ParseException exception=${e.message}")
            // 解析失败，回调给请求者
            val netException = ParseException(e) as NetworkException
            continuation.resume(NetResult.Failure(netException))
        }
    }

    override fun onFail(exception: NetworkException) {
        continuation.resume(NetResult.Failure(exception))
    }

}
