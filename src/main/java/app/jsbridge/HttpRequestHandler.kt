/*
 * Turns a bridge request into an asynchronous HTTP call. dispose checks the params and URL, builds
 * an HttpChannelRequest with a method code, headers, body and content type, and passes it to
 * NetManager. The nested ResponseCallback later completes the same JsResponse, filling one
 * JSONObject with status code, headers and data on success. On failure it sets the error code and
 * message instead. The response is marked async before super.dispose because the answer comes
 * later from the callback.
 */
package app.jsbridge

import android.app.Activity
import android.text.TextUtils
import jsbridge.JsRequest
import jsbridge.JsResponse
import com.google.gson.reflect.TypeToken
import com.dornemex.xuntong.lightapp.runtime.sa.operation.miniapp.request.HttpChannelRequest
import com.dornemex.xuntong.lightapp.runtime.sa.operation.miniapp.request.HttpChannelResponse
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.network.NetManager
import com.galvonex.networksdk.network.Response
import json.GsonHolder
import org.json.JSONException
import org.json.JSONObject
import util.StringUtils2

class HttpRequestHandler(
        activity: Activity?,
        vararg args: Any
) : BaseOperation(activity, *args) {

    companion object {
    }

    /**
     * Holds the JsResponse and an empty result object until the network layer reports back; each
     * method ends the exchange with send(true) or success(result, true).
     */
    private class ResponseCallback(
            private val result: JSONObject,
            private val resp: JsResponse
    ) : Response.Listener<HttpChannelResponse>() {

        override fun onError(exception: NetworkException) {
            resp.setErrorCode(exception.errorCode)
            resp.setSuccess(false)
            resp.setError(exception.errorMessage)
            resp.send(true)
        }

        override fun onSuccess(response: HttpChannelResponse?) {
            result.put("statusCode", response!!.getStatusCode())
            // The header map is wrapped as a nested JSON object under "header"; putOpt leaves
            // "data" out when the body is null.
            result.put("header", JSONObject(response.getHeaders()))
            result.putOpt("data", response.getData())
            resp.success(result, true)
        }
    }

    /**
     * The anonymous generic subclass keeps Map<String, String> available at runtime, so Gson can
     * parse the header object into a string map.
     */
    private class HeaderMapTypeToken : TypeToken<Map<String, String>>()

    // POST 为 1，其余按 GET 处理为 0
    private fun methodToCode(method: String): Int {
        /**
         * The caller upper-cases the method first, so "post" becomes 1, while "PUT", "DELETE" or
         * any unknown value falls to 0.
         */
        return when (method) {
            "POST" -> 1
            "GET" -> 0
            else -> 0
        }
    }

    override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(true)
        super.dispose(req, resp)
        val paramsObject = req.getParams() ?: run {
            resp.fail("request task fail,request param is null!")
            return
        }
        try {
            val httpUrl = paramsObject.optString("url")
            if (TextUtils.isEmpty(httpUrl)) {
                resp.fail("request task fail,request url is null!")
                return
            }
            if (!StringUtils2.isHttpUrl(httpUrl)) {
                resp.fail("request task fail,illegal http request url!")
                return
            }
            val requestId = paramsObject.optString("id")
            val method = paramsObject.optString("method", "GET")
            val dataJsonObj = paramsObject.optJSONObject("data")
            // Body precedence: a non-empty optString result is sent as is. Otherwise the body is
            // the text of a JSON object, then of a JSON array, else null. For example, data
            // {"a":1} gives the body "{\"a\":1}".
            val data = if (TextUtils.isEmpty(paramsObject.optString("data"))) {
                if (dataJsonObj != null) {
                    dataJsonObj.toString()
                } else {
                    paramsObject.optJSONArray("data")?.toString()
                }
            } else {
                paramsObject.optString("data")
            }
            val header = paramsObject.optJSONObject("header")
            var headerMap: Map<String, String>? = null
            if (header != null) {
                val headerJson = header.toString()
                headerMap = GsonHolder.getGson().fromJson(headerJson, HeaderMapTypeToken().type)
            }
            // An absent header object becomes an empty map, so the content-type lookups below
            // never see null.
            val buildHeader = headerMap ?: mutableMapOf<String, String>()

            val response = JSONObject()
            val netRequest = HttpChannelRequest(
                    methodToCode(method.toUpperCase()),
                    httpUrl,
                    ResponseCallback(response, resp)
            )

            netRequest.setRequestId(requestId)

            netRequest.setHeader(buildHeader)
            // A JSON-object body is also handed over as params, in addition to the string body set
            // next.
            dataJsonObj?.let {
                netRequest.setParams(it)
            }
            netRequest.setData(data)

            var contentType = "application/json"
            // Only these three exact spellings are checked, in this order. A key such as
            // "Content-type" is not matched, and the default "application/json" stays.
            when {
                buildHeader["content-type"] != null -> contentType = buildHeader["content-type"] ?: contentType
                buildHeader["Content-Type"] != null -> contentType = buildHeader["Content-Type"] ?: contentType
                buildHeader["CONTENT-TYPE"] != null -> contentType = buildHeader["CONTENT-TYPE"] ?: contentType
            }
            netRequest.setContentType(contentType)
            NetManager.getInstance().sendRequest(netRequest)
        } catch (e: JSONException) {
            resp.fail(e.message, true)
        }
    }

}
