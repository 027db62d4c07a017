/*
 * Answers a bridge call with selected entries from a JSON string stored as a team parameter.
 * `dispose` gathers the requested key names from the request, loads and parses the stored JSON,
 * and copies only those keys into the result object. Missing request params or an empty stored
 * value ends the call with a failure message instead.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation

import android.app.Activity
import com.nbg.melvenix.client.R
import jsbridge.JsRequest
import jsbridge.JsResponse
import org.json.JSONObject
import r9.AppModeUtils
import app.util.ResourceUtils
import util.StringUtils2

class ColleagueDataOperation(activity: Activity?, vararg callbacks: Any) : BaseJsOperation(
    activity, *callbacks
) {
    override fun dispose(req: JsRequest?, resp: JsResponse) {
        resp.setAsync(true)
        val json = req?.params
        if (json == null) {
            resp.setSuccess(false)
            resp.setMessage(ResourceUtils.getStringRes(R.string.analyse_params_error))
            return
        }
        // Blank key names are dropped here, so they are never looked up.
        val keyArray = ArrayList<String>()
        if (json.has("keys")) {
            val keys = json.optJSONArray("keys")
            if (keys != null) {
                for (i in 0 until keys.length()) {
                    val key = keys.optString(i)
                    if (!StringUtils2.isBlank(key)) {
                        keyArray.add(key)
                    }
                }
            }
        }

        // Raw JSON text; it is only parsed after the blank check below.
        val data = AppModeUtils.getTeamParamString("colleague_data_json")
        val resultMap = JSONObject()
        if (StringUtils2.isBlank(data)) {
            resp.setSuccess(false)
            resp.setMessage(ResourceUtils.getStringRes(R.string.no_data))
            return
        }

        val allData = JSONObject(data)
        // With no usable keys the loop is skipped and an empty object is returned.
        if (!ResourceUtils.isEmpty(keyArray)) {
            for (i in keyArray.indices) {
                val key = keyArray[i]
                val value = allData.opt(key)
                // Requested keys missing from the stored data are left out entirely. For example,
                // keys ["a","b"] against {"a":1} give {"a":1}.
                if (value != null) {
                    resultMap.putOpt(key, value)
                }
            }
        }
        resp.setResultWithFlag(resultMap, true)
    }

    companion object {}
}
