/*
 * Handles a JS bridge request by uploading the current user's steps and answering the page with
 * the outcome. dispose reads the oid and network id from the runtime service and marks the
 * response async. It then starts the upload with an adapter that turns the boolean result into a
 * JSON reply.
 */
package app.steps

import android.app.Activity
import jsbridge.JsRequest
import jsbridge.JsResponse
import locator.ServiceLocator
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation
import com.galvonex.android.service.IRuntimeService
import org.json.JSONException
import org.json.JSONObject

class StepUploadOperation(activity: Activity, array: Array<Any>) :
    BaseJsOperation(activity, arrayOf<Any>(array)) {

    override fun dispose(
        request: JsRequest?,
        response: JsResponse?) {

        // The service is cast without a check, so a different service type under this name throws
        // here.
        val iRuntimeService = ServiceLocator.getInstance().getService("runtime") as IRuntimeService
        val oid: String = iRuntimeService.oid()
        val networkId: String = iRuntimeService.networkId()

        // the page is answered when the upload ends
        response?.setAsync(true)
        StepManager.uploadSteps(
            "从轻应用中",
            oid,
            networkId,
            ResultCallbackAdapter(response)
        )
    }

    class ResultCallbackAdapter(private val callback: JsResponse?) : ResultCallback {
        @Throws(JSONException::class)
        override fun onResult(success: Boolean) {
            callback?.respond(JSONObject().apply {
                // The page receives a result of true or false; with a null response the outcome
                // goes nowhere.
                put("result", success)
            })
        }
    }
}
