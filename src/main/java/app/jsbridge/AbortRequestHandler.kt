/*
 * Cancels an in-flight network request for the bridge, and answers synchronously. The request
 * needs params and a non-empty id. NetManager.cancelRequest(id) runs only when type is exactly
 * "abort". Missing params or an empty id fail the response with a message.
 */
package app.jsbridge

import android.app.Activity
import android.text.TextUtils
import jsbridge.JsRequest
import jsbridge.JsResponse
import com.galvonex.networksdk.network.NetManager

class AbortRequestHandler(activity: Activity?, vararg args: Any) : BaseOperation(activity, *args) {

    companion object {
    }

    override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(false)
        super.dispose(req, resp)
        val paramsObject = req.getParams() ?: run {
            resp.fail("request task action fail,request param is null!")
            return
        }
        val id = paramsObject.optString("id")
        if (TextUtils.isEmpty(id)) {
            resp.fail("request task action fail,request id is empty!")
            return
        }
        val type = paramsObject.optString("type")
        // Any other type value, including an empty one, does nothing here and makes no resp call.
        if (type == "abort") {
            NetManager.getInstance().cancelRequest(id)
        }
    }
}
