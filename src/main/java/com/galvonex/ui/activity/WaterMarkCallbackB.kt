/*
 * Turns a callback-style string response into a resume of a suspended coroutine. Success parses
 * the text into WaterMarkInfo, and any failure becomes a NetResult.Failure. Every path of each
 * callback method resumes the continuation with a value, so the caller waiting on it never gets a
 * thrown error from here.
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

class WaterMarkCallbackB(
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
                // The parse uses the shared Gson from NetX, with a TypeToken supplying the target
                // type. Bad JSON throws into the catch.
                NetX.gson().fromJson(response, object : TypeToken<WaterMarkInfo>() {}.type)
            })
            continuation.resume(NetResult.Success(entity))
        } catch (e: Exception) {
            // Catching here turns a parse error into a Failure, so the coroutine is not left
            // waiting.
            Logger.log("ParseException exception=${e.message}")
            continuation.resume(NetResult.Failure(ParseException(e)))
        }
    }

    override fun onFailure(exception: NetworkException) {
        // The network exception is passed through as it is.
        continuation.resume(NetResult.Failure(exception))
    }
}
