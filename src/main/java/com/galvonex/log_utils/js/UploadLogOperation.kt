/*
 * Handles the JS "upload log" call. It reads the user agent, eid, oid and user name from the
 * runtime service, builds a text of phone info plus eid and oid, and passes it to
 * LogUtils.uploadLog. The response is marked async and is finished later by the send callback,
 * with an empty JSON object on success or the failure message on failure.
 */
package com.galvonex.log_utils.js

import android.app.Activity
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation
import com.galvonex.android.service.IRuntimeService
import com.galvonex.log_utils.log.LogUtils
import com.galvonex.log_utils.log.QLog
import com.galvonex.log_utils.log.SendMailCallback
import jsbridge.JsRequest
import jsbridge.JsResponse
import locator.ServiceLocator
import org.json.JSONObject
import java.io.IOException

class UploadLogOperation(activity: Activity, vararg objs: Any?) :
    BaseJsOperation(activity) {

    var activity: Activity

    init {
        this.activity = activity
    }


    @Throws(IOException::class)
    override fun dispose(request: JsRequest?, response: JsResponse?) {
        val runtimeService =
            ServiceLocator.getInstance().getService("runtime") as IRuntimeService
        val userAgent: String = runtimeService.userAgent()
        // The text after the first "oem:" is taken up to the next ";". For example, "x oem:abc;y"
        // gives "abc". With no "oem:" the value is empty, and with no ";" after it the whole
        // remainder is used.
        val oem = if (userAgent.contains("oem:")) {
            userAgent.split("oem:").let {
                it[1].split(";").let { it[0] }
            }
        } else {
            ""
        }
        mResp = response
        // Async means the bridge waits for success or fail from the upload callback instead of for
        // dispose to return.
        mResp.setAsync(true)

        val info = QLog.Util.dumpPhoneInfo(mActivity)
        val log = StringBuffer().apply {
            append("手机信息：").append(info).append('\n')
            append("eid:").append(runtimeService.eid()).append('\n')
            append("oid:").append(runtimeService.oid())
        }
        // The subject combines the oem value and the user name, and the body is the assembled
        // phone and account text.
        LogUtils.uploadLog("oem:${oem};${runtimeService.userName()}的日志", log.toString(),
            object : SendMailCallback {
                override fun sendSuccess() {
                    mResp.success(JSONObject())
                }

                override fun sendFail(msg: String) {
                    mResp.fail(msg)
                }

            })
    }

}
