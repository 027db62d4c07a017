/*
 * Listener that turns a raw string response into a NetResult of WaterMarkInfo and resumes the
 * waiting coroutine with it; network failures are passed through unchanged.
 */
package com.galvonex.ui.activity

import com.google.gson.reflect.TypeToken
import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.NetX
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.exception.ParseException
import com.galvonex.networksdk.network.Response
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import kotlin.coroutines.resume
import org.json.JSONObject

class ParsingStringCallback( private val continuation: CancellableContinuation<NetResult<WaterMarkInfo>>) : Response.Listener<String>() {
    override fun onSuccess(response: String) {
        try {
            // The parse is chosen by WaterMarkInfo's class: a String is kept as is, a JSONObject
            // is built from the text, anything else is parsed by Gson.
            val data = when {
                WaterMarkInfo::class == String::class -> response as WaterMarkInfo
                WaterMarkInfo::class == JSONObject::class -> JSONObject(response) as WaterMarkInfo
                else -> NetX.gson().fromJson<WaterMarkInfo>(response, object : TypeToken<WaterMarkInfo>() {}.type)
            }
            continuation.resume(NetResult.Success(data))
        } catch (e: Exception) {
            Logger.error("ParseException exception=${e.message}")
            // Any parse error, such as a malformed body, still resumes the coroutine, as a Failure
            // wrapping ParseException rather than a thrown exception.
            continuation.resume(NetResult.Failure(ParseException(e)))
        }
    }

    override fun onFail(exception: NetworkException) {
        continuation.resume(NetResult.Failure(exception))
    }

}
