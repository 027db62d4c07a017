/*
 * Adapts a string network callback to a suspended coroutine: the response is parsed into
 * WaterMarkInfo and passed on as NetResult.Success, while parse errors and network failures both
 * resume as NetResult.Failure.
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

class Defer3ResponseHandler(
        private val continuation: CancellableContinuation<NetResult<WaterMarkInfo>>
) : Response.ResponseCallback<String>() {
    override fun onSuccess(response: String) {
        try {
            // Compares the WaterMarkInfo class with JSONObject and String; other classes are
            // parsed by Gson with the type from Defer3TypeToken and then cast.
            val data = when (WaterMarkInfo::class) {
                JSONObject::class -> JSONObject(response) // 如果是JSONObject类
                String::class -> response
                else -> NetX.gson
                        .fromJson<WaterMarkInfo>(response, Defer3TypeToken().type)
            } as WaterMarkInfo
            continuation.resume(NetResult.Success(data))
        } catch (e: Exception) {
            // A Gson syntax error or a failed cast lands here and reaches the caller as
            // ParseException.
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
