/*
 * Turns the raw string of a network response into a NetResult<WaterMarkInfo> and resumes the
 * suspended caller with it, so each callback (success, parse error or network failure) ends in one
 * resume.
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

class Defer1ResponseHandler(
        private val continuation: CancellableContinuation<NetResult<WaterMarkInfo>>
) : Response.ResponseCallback<String>() {
    override fun onSuccess(response: String) {
        try {
            // Compares the WaterMarkInfo class with JSONObject and String; any other class is
            // parsed by Gson with the type Defer1TypeToken supplies, then cast.
            val data = when (WaterMarkInfo::class) {
                JSONObject::class -> JSONObject(response) // 如果是JSONObject类
                String::class -> response
                else -> NetX.gson
                        .fromJson<WaterMarkInfo>(response, Defer1TypeToken().type)
            } as WaterMarkInfo
            continuation.resume(NetResult.Success(data))
        } catch (e: Exception) {
            // Malformed JSON or a failed cast ends here and reaches the caller as ParseException.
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
