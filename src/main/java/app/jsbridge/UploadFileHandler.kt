/*
 * Handles a JavaScript uploadFile call. It validates the url, field name and local file path, then
 * sends an UploadFileChannelRequest through NetManager and answers asynchronously. Progress
 * reaches the caller through sendProgress and the final outcome through UploadResponseCallback.
 * Both write into one shared JSONObject. The file length is kept in a field so that progress
 * reports can carry it as the total.
 */
package app.jsbridge

import android.app.Activity
import android.text.TextUtils
import util.StringUtils2
import jsbridge.JsRequest
import jsbridge.JsResponse
import com.google.gson.reflect.TypeToken
import com.dornemex.xuntong.lightapp.runtime.sa.operation.miniapp.request.UploadFileChannelRequest
import com.dornemex.xuntong.lightapp.runtime.sa.operation.miniapp.request.UploadFileChannelResponse
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.network.NetManager
import com.galvonex.networksdk.network.Response
import json.GsonHolder
import org.json.JSONObject
import java.io.File

/**
 * 统一uploadFile
 *
 */
class UploadFileHandler(activity: Activity?, vararg args: Any?) : BaseOperation(activity, *args) {

    private var fileSize:Long = 0L

    /**
     * 请求体参数校验
     */
    override fun dispose(req: JsRequest, resp: JsResponse) {
        // The response is marked asynchronous before the base handling because the result is sent
        // later from the network callback, not on return.
        resp.setAsync(true)
        super.dispose(req, resp)
        val param = req.getParams()
        if (param == null) {
            resp.fail("uploadFile task fail,request param is null!")
            return
        }

        //请求url字段
        val url = param.optString("url")
        // optString gives an empty string for a missing key, so this check rejects both an absent
        // and an empty url. Each check returns at the first failure, so only one reason is
        // reported.
        if (TextUtils.isEmpty(url)) {
            resp.fail("uploadFile task fail,request url is null!")
            return
        }

        //检验请求url合法性
        if (!StringUtils2.isHttpUrl(url)) {
            resp.fail("uploadFile task fail,illegal http request url!")
            return
        }

        //参数字段key
        val name = param.optString("name")
        if (TextUtils.isEmpty(name)) {
            resp.fail("uploadFile task fail,name is null!")
            return
        }

        //目标文件路径
        val filePath = param.optString("filePath")
        if (TextUtils.isEmpty(filePath)) {
            resp.fail("uploadFile task fail,filePath is null!")
            return
        }
        val file = File(filePath)
        if (!file.exists()) {
            resp.fail("uploadFile task fail,target file is not exists!")
            return
        }
        // Stored in a field so that sendProgress can put it in the "total" key of every progress
        // report.
        fileSize = file.length()

        val requestId = param.optString("id")

        //附加的请求头
        val headerObj = param.optJSONObject("header")

        //附加的请求体表单
        val formDataObj = param.optJSONObject("formData")

        var header = emptyMap<String,String>()

        // Without a "header" object the request keeps an empty map. Otherwise Gson turns the JSON
        // object into string pairs.
        if (headerObj != null) {
            header = GsonHolder.getInstance().fromJson(headerObj.toString(), object :
                TypeToken<Map<String, String>>() {}.type)
        }

        // Progress updates fill this object, and the success callback fills it again. The final
        // result therefore still carries the last "total" and "progress" values beside "state",
        // "statusCode" and "data".
        val dataObj = JSONObject()

        // 执行上传动作
        val request = UploadFileChannelRequest(url, UploadResponseCallback(dataObj, resp))
            .apply {
                setRequestId(requestId)
                setHeader(header)
                setParams(formDataObj)
                setName(name)
                setFilePaths(listOf(filePath))
                setProgressListener { progress ->
                    sendProgress(dataObj, this@UploadFileHandler, resp, progress)
                }
            }

        NetManager.getInstance().sendRequest(request)
    }

    companion object{
        /**
         * Overwrites the state, total and progress keys and pushes the object through
         * notifyProgress. For example, progress 40 on a 1000-byte file sends state "process",
         * total 1000 and progress 40.
         */
        private fun sendProgress(
            dataObj: JSONObject,
            fileHandler: UploadFileHandler,
            resp: JsResponse,
            progress: Int
        ) {
            dataObj.apply {
                put("state", "process")
                put("total", fileHandler.fileSize)
                put("progress", progress)
            }
            resp.notifyProgress(dataObj)
        }
    }


    class UploadResponseCallback(
        private val dataObj: JSONObject,
        private val resp: JsResponse
    ) : Response.Callback<UploadFileChannelResponse>() {

        /**
         * Copies the network error's code and message into the response, marks it as failed and
         * sends it.
         */
        override fun onFailure(error: NetworkException) {

            resp.apply {
                setErrorCode(error.errorCode)
                setSuccess(false)
                setError(error.errorMessage)
                sendResult(true)
            }
        }

        /**
         * The response must be non-null here. putOpt leaves out the "data" key when getData
         * returns null.
         */
        override fun onSuccess(response: UploadFileChannelResponse?) {
            dataObj.apply {
                put("state","complete")
                put("statusCode",response!!.getStatusCode())
                putOpt("data",response.getData())
            }

            resp.success(dataObj,true)
        }
    }

}
