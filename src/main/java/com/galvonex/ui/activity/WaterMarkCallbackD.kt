/*
 * This is the callback that defer3 hands to its StringRequest. It resumes that suspended call once
 * the network layer reports back. A successful body is parsed into WaterMarkInfo and returned as
 * Success. Network errors and parse errors both come back as Failure.
 */
package com.galvonex.ui.activity

import com.google.gson.reflect.TypeToken
import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.NetX
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.exception.ParseException
import com.galvonex.networksdk.network.Response.ResponseCallback
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import org.json.JSONObject
import kotlin.coroutines.resume

class WaterMarkCallbackD(
    private val continuation: CancellableContinuation<NetResult<WaterMarkInfo>>,
) : ResponseCallback<String>() {

    override fun onSuccess(response: String) {
        try {
            val entity: WaterMarkInfo = (if (WaterMarkInfo::class.java ==
                    String::class.java
                ) {
                response as WaterMarkInfo
            } else if (WaterMarkInfo::class.java == JSONObject::class.java) {
                JSONObject(response) as WaterMarkInfo
            } else {
                // Gson maps the JSON text onto WaterMarkInfo using the TypeToken's type. Malformed
                // input throws.
                NetX.gson().fromJson(response, object : TypeToken<WaterMarkInfo>() {}.type)
            })
            continuation.resume(NetResult.Success(entity))
        } catch (e: Exception) {
            // The error is logged and turned into a ParseException Failure, so defer3 still gets a
            // result to show.
            Logger.log("ParseException exception=${e.message}")
            continuation.resume(NetResult.Failure(ParseException(e)))
        }
    }

    override fun onFailure(exception: NetworkException) {
        // defer3 shows this exception's errorMessage.
        continuation.resume(NetResult.Failure(exception))
    }
}
