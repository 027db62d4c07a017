/*
 * Handles a synchronous bridge request that completes the result callback only when the params'
 * type is "relaunch"; null params produce an error response instead.
 */
package app.jsbridge

import android.app.Activity
import jsbridge.JsRequest
import jsbridge.JsResponse

// 检查更新任务的动作，type 为 relaunch 时通知回调完成
class CheckUpdateOperation(activity: Activity?, vararg args: Any?) :
    BaseOperation(activity, *args) {

    companion object {}

    override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(false)
        super.dispose(req, resp)

        val requestParamJo = req.params
        if (requestParamJo == null) {
            resp.setError("check update task action fail,request param is null!")
            return
        }
        val action = requestParamJo.optString("type")
        if (action == "relaunch") {
            // Any other type value leaves the callback untouched and sends nothing extra.
            resultCallback.complete()
        }
    }
}
