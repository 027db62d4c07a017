/*
 * Resumes a waiting coroutine with the outcome of a string-based network call. A successful body
 * is decoded into WaterMarkInfo, while a NetworkException is passed through unchanged. Every
 * outcome is wrapped in Result.success carrying a NetResult, so failures reach the caller as
 * values rather than as thrown exceptions.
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

class WaterMarkResponseB (
	private val continuation: CancellableContinuation<NetResult<Any?>>
) : Response.ResponseCallback<String>() {
	override fun onSuccess(response: String) {
		try {
			// When WaterMarkInfo's class equals neither String nor JSONObject, the body is decoded
			// by Gson using a TypeToken for WaterMarkInfo. On a match, the body is cast or wrapped
			// instead.
			val result = if (com.galvonex.domain.WaterMarkInfo::class.java == String::class.java)
    response as WaterMarkInfo
else if (com.galvonex.domain.WaterMarkInfo::class.java == JSONObject::class.java)
    JSONObject(response) as WaterMarkInfo
else NetX.Companion.getGson().fromJson<com.galvonex.domain.WaterMarkInfo>(response,
		                    object : com.google.gson.reflect.TypeToken<com.galvonex.domain.WaterMarkInfo>() {}.type)

			continuation.resumeWith(kotlin.Result.success(NetResult.Success(result)))
		} catch (e: java.lang.Exception) {
			// Casting or decoding errors become ParseException failures, so the continuation is
			// still resumed.
			Logger.error("ParseException exception=" + e.message)
			continuation.resumeWith(kotlin.Result.success(NetResult.Failure(ParseException(e))))
		}
	}

	override fun onFailure(exception: NetworkException) {
		continuation.resumeWith(kotlin.Result.success(NetResult.Failure(exception)))
	}

}
