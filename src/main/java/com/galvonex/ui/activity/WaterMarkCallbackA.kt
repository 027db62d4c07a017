/*
 * Adapts a string response callback to a suspended coroutine. The network layer calls either
 * onSuccess or onFailure, and each path resumes the held continuation with a NetResult. The
 * waiting caller therefore receives a value instead of an exception.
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

class WaterMarkCallbackA(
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
                // Gson reads the body into WaterMarkInfo through the TypeToken's type. Malformed
                // text throws and is handled below.
                NetX.gson().fromJson(response, object : TypeToken<WaterMarkInfo>() {}.type)
            })
            continuation.resume(NetResult.Success(entity))
        } catch (e: Exception) {
            // Parse errors are logged and wrapped in a ParseException Failure, so the continuation
            // is still resumed.
            Logger.log("ParseException exception=${e.message}")
            continuation.resume(NetResult.Failure(ParseException(e)))
        }
    }

    override fun onFailure(exception: NetworkException) {
        // Network errors are forwarded unchanged.
        continuation.resume(NetResult.Failure(exception))
    }
}
