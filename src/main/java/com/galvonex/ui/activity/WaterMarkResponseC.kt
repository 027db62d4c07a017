/*
 * Connects a callback-based string request to a suspended coroutine by resuming its
 * CancellableContinuation from either callback. onSuccess decodes the body into WaterMarkInfo and
 * reports Success, or reports a ParseException on failure. onFailure reports the NetworkException
 * directly. Each outcome is delivered as Result.success, so nothing is thrown into the caller.
 */
package com.galvonex.ui.activity

import com.galvonex.domain.WaterMarkInfo
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.NetX
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.exception.ParseException
import com.galvonex.networksdk.network.Response
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import org.json.JSONObject

class WaterMarkResponseC (
	private val continuation: CancellableContinuation<NetResult<Any?>>
) : Response.ResponseCallback<String>() {
	override fun onSuccess(response: String) {
		try {
			val result =
if (com.galvonex.domain.WaterMarkInfo::class.java == String::class.java)
    response as WaterMarkInfo
else if (com.galvonex.domain.WaterMarkInfo::class.java == JSONObject::class.java)
    JSONObject(response) as WaterMarkInfo
else NetX.Companion.getGson().fromJson<com.galvonex.domain.WaterMarkInfo>(response,
		                    object : com.google.gson.reflect.TypeToken<com.galvonex.domain.WaterMarkInfo>() {}.type)

			continuation.resumeWith(kotlin.Result.success(NetResult.Success(result)))
		} catch (e: java.lang.Exception) {
			// Decoding exceptions are logged, then delivered as a ParseException failure instead
			// of propagating.
			Logger.error("ParseException exception=" + e.message)
			continuation.resumeWith(kotlin.Result.success(NetResult.Failure(ParseException(e))))
		}
	}

	override fun onFailure(exception: NetworkException) {
		continuation.resumeWith(kotlin.Result.success(NetResult.Failure(exception)))
	}

}
