/*
 * Listener that turns a NetManager string response into a NetResult<WaterMarkInfo?> and resumes
 * the continuation passed to its constructor. onSuccess parses the body and reports a
 * ParseException Failure if parsing throws; onFail forwards the network exception unchanged.
 * Either path wakes the suspended onClickTest3Defer2.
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
import org.json.JSONObject
import kotlin.coroutines.resume

// 请求的回调
class DebugCoroutineActivityOnClickTest3Defer2Callback(private val cont: CancellableContinuation<NetResult<WaterMarkInfo?>>
) :
    Response.Listener<String>() {

    override fun onSuccess(response: String) {
        try {
            val data: WaterMarkInfo?
            if (WaterMarkInfo::class.java == String::class.java) {
                data = response as WaterMarkInfo?
            } else if (WaterMarkInfo::class.java == JSONObject::class.java) {
                data = JSONObject(response) as WaterMarkInfo?
            } else {
                // Gson builds WaterMarkInfo from the body through the TypeToken's Type; an empty
                // body yields null data.
                val type = object : TypeToken<WaterMarkInfo>() {}.type
                // 实体类解析
                data = NetX.gson.fromJson(response, type)
            }
            cont.resume(NetResult.Success(data))
        } catch (pe: Exception) {
            Logger.error("ParseException exception=" + pe.message)
            cont.resume(NetResult.Failure(ParseException(pe)))
        }
    }

    override fun onFail(exception: NetworkException) {
        cont.resume(NetResult.Failure(exception))
    }
}
