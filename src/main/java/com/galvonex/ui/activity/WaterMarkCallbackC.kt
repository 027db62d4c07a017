/*
 * Bridges a string-based ResponseCallback to a coroutine waiting on a CancellableContinuation.
 * onSuccess parses the body and resumes with Success. onFailure resumes with Failure, and so does
 * any parse error. Either way the caller receives exactly one NetResult from whichever callback
 * method runs.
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

class WaterMarkCallbackC(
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
                // The text is deserialised by NetX's Gson into WaterMarkInfo. Any exception it
                // raises lands in the catch.
                NetX.gson().fromJson(response, object : TypeToken<WaterMarkInfo>() {}.type)
            })
            continuation.resume(NetResult.Success(entity))
        } catch (e: Exception) {
            // The message is logged, and the error is wrapped in a ParseException so that the
            // caller sees a Failure.
            Logger.log("ParseException exception=${e.message}")
            continuation.resume(NetResult.Failure(ParseException(e)))
        }
    }

    override fun onFailure(exception: NetworkException) {
        // The NetworkException is handed over unchanged.
        continuation.resume(NetResult.Failure(exception))
    }
}
