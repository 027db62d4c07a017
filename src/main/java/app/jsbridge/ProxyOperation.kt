/*
 * Forwards a bridge request's params to an OperationImpl found among the constructor args, which
 * then writes to the response. If no OperationImpl is present, an IllegalArgumentException is
 * thrown. If the params are null, a failed response with a message is set and the request is
 * switched back to synchronous.
 */
package app.jsbridge

import android.app.Activity
import app.util.ResourceUtils
import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException
import com.nbg.melvenix.client.R
import jsbridge.JsRequest
import jsbridge.JsResponse
import proxy.OperationImpl

// 将请求参数转交给参数中传入的 OperationImpl 处理
class ProxyOperation(activity: Activity, vararg args: Any) :
    BaseOperation(activity, *args) {

    companion object {}

    public override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(true)
        super.dispose(req, resp)

        var op = getImplFromArgs<OperationImpl>(OperationImpl::class.java) ?: throw
        IllegalArgumentException(ResourceUtils.getStringResWithArgs(
                R.string.not_support_use, OperationImpl::class.java.name)
        )
        val requestParamJo = req.params
        if (requestParamJo == null) {
            resp.setSuccess(false)
            resp.setMessage(ResourceUtils.getStringRes(R.string.analyse_params_error))
            resp.setAsync(false)
            return
        }
        op.execute(requestParamJo, resp)
    }

}
