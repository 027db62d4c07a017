/*
 * Adapts a string-based network callback to a suspended coroutine: onSuccess turns the body into
 * WaterMarkInfo and onFailure forwards the network error, each resuming the held continuation.
 * Both paths resume with Result.success, so the awaiting caller gets errors as NetResult.Failure
 * values rather than thrown exceptions.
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

class WaterMarkResponseA (
	private val continuation: CancellableContinuation<NetResult<Any?>>
) : Response.ResponseCallback<String>() {
	override fun onSuccess(response: String) {
		try {
			// The branch comes from comparing WaterMarkInfo's class with String and JSONObject.
			// Only a match casts the raw body or wraps it in a JSONObject. Otherwise Gson decodes
			// the JSON through a TypeToken.
			val result =
if (com.galvonex.domain.WaterMarkInfo::class.java == String::class.java)
    response as WaterMarkInfo
else if (com.galvonex.domain.WaterMarkInfo::class.java == JSONObject::class.java)
    JSONObject(response) as WaterMarkInfo
else NetX.Companion.getGson().fromJson<com.galvonex.domain.WaterMarkInfo>(response,
		                    object : com.google.gson.reflect.TypeToken<com.galvonex.domain.WaterMarkInfo>() {}.type)


			continuation.resumeWith(kotlin.Result.success(NetResult.Success(result)))
		} catch (e: java.lang.Exception) {
			// Any exception from casting or decoding is logged and reported as a ParseException
			// failure.
			Logger.error("ParseException exception=" + e.message)
			continuation.resumeWith(kotlin.Result.success(NetResult.Failure(ParseException(e))))
		}
	}

	override fun onFailure(exception: NetworkException) {
		continuation.resumeWith(kotlin.Result.success(NetResult.Failure(exception)))
	}

}
