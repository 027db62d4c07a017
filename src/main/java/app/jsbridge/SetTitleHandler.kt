/*
 * Applies a page title sent from JavaScript through an OperationImpl passed in the constructor
 * args, and answers with a failure when the request carries no params.
 */
package app.jsbridge

import android.app.Activity
import app.util.ResourceUtils
import jsbridge.JsRequest
import jsbridge.JsResponse
import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException
import com.nbg.melvenix.client.R
import operation.OperationImpl

class SetTitleHandler(activity: Activity, vararg args: Any?) : BaseOperation(
    activity, *args
) {

    companion object {}

    override fun dispose(req: JsRequest, resp: JsResponse) {
        super.dispose(req, resp)
        // The OperationImpl lookup runs before the params check, so a handler built without one
        // throws even for a request with null params.
        val operationImpl = getImplFromArgs(
            OperationImpl::class.java
        ) ?: throw IllegalArgumentException(
            ResourceUtils.getStringRes(R.string.not_support_use, OperationImpl::class.java.name)
        )
        val params = req.getParams()
        if (params == null) {
            resp.setSuccess(false)
            resp.setError(ResourceUtils.getStringRes(R.string.analyse_params_error))
            return
        }
        // Only a present "title" key changes the title; a request without it leaves the title as
        // it was and reports nothing.
        if (params.has("title")) {
            operationImpl.setTitle(params.optString("title"))
        }
    }

}
