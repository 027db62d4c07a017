/*
 * Replies to a bridge call with the main and secondary watermark texts and a feature flag, all in
 * one JSON object sent immediately.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation

import android.app.Activity
import com.galvonex.config.FeatureConfigsManager
import jsbridge.JsRequest
import jsbridge.JsResponse
import org.json.JSONObject
import r9.AppModeUtils

class WatermarkOperation(activity: Activity) : BaseJsOperation(activity) {

    override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(true)
        resp.setSuccess(true)
        val result = JSONObject()
        result.put("firstWatermark", AppModeUtils.getWaterMarkText())
        result.put("secondWatermark", AppModeUtils.getWaterMarkSubText())
        // The flag reads false when the feature config has no "lightAppWaterMarkEnable" entry.
        result.put(
            "lightAppWaterMarkEnable",
            FeatureConfigsManager.getInstance()
                .getBoolean("lightAppWaterMarkEnable", false)
        )
        resp.setResult(result)
        resp.send()
    }

    companion object {}
}
