/*
 * Connects a callback-based string request to a suspended coroutine. Whichever of onSuccess or
 * onFailure the network layer calls resumes the stored continuation with a NetResult. A parse
 * error on success is also reported as a Failure rather than escaping.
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

class WaterMarkCallbackE(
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
                // NetX's Gson builds WaterMarkInfo from the response text via the TypeToken's
                // type. Failures are thrown into the catch.
                NetX.gson().fromJson(response, object : TypeToken<WaterMarkInfo>() {}.type)
            })
            continuation.resume(NetResult.Success(entity))
        } catch (e: Exception) {
            // The error is logged and wrapped as a ParseException Failure, so the suspended caller
            // still resumes.
            Logger.log("ParseException exception=${e.message}")
            continuation.resume(NetResult.Failure(ParseException(e)))
        }
    }

    override fun onFailure(exception: NetworkException) {
        // Network failures go straight to the caller as a Failure.
        continuation.resume(NetResult.Failure(exception))
    }
}
