/*
 * Runs three account-verification calls from a ViewModel: deleting the account, resending a
 * verification code, and a two-step code submission. Each call is launched in viewModelScope, so
 * clearing the ViewModel cancels it. Each call wraps a callback-based StringRequest in
 * suspendCancellableCoroutine, turning the listener callbacks into a NetResult, and cancels the
 * in-flight request through NetManager if the coroutine is cancelled. Results reach the caller
 * only through the supplied listener, and most failures also show a toast using the ActivityStack
 * context. sendVerifyCode chains two requests: the first may refresh the key stored in
 * AccountInfo, and the second reads that stored key.
 */
package com.galvonex.account.logout

import account.AccountInfo
import activity.ActivityStack
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AccountUrls
import com.google.gson.reflect.TypeToken
import com.dornemex.eas.eclite.model.Me
import com.galvonex.config.EnvConfig
import com.galvonex.networksdk.coroutine.JsonObjectBuilder
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.NetX
import com.galvonex.networksdk.coroutine.StringRequest
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.exception.ParseException
import com.galvonex.networksdk.network.NetManager
import com.galvonex.networksdk.network.Response
import com.galvonex.utils.ConfigLoader
import imaging.ImageDownloader
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import org.json.JSONObject
import security.CodeEncoder
import util.StringUtils2
import util.ToastUtils
import kotlin.coroutines.resume

/**
 * Holds no fields of its own; shared inputs come from Me, AccountInfo and ConfigLoader at the
 * moment each coroutine runs.
 */
class MobileVerifyViewModel : ViewModel() {

    /**
     * Posts only the output of CodeEncoder.encode over the phone and the code, so the phone is
     * not a separate field in the body. The listener gets true on Success and false on Failure,
     * and a failure also shows a toast with the exception's error message.
     */
    fun deleteAccount(phone: String, verifyCode: String, onSuccessListener: (isSuccess: Boolean) -> Unit) {
        viewModelScope.launch {
            // No custom headers are built for this call, unlike the token request in
            // sendVerifyCode.
            val customHeader : MutableMap<String, String>? = null
            val url = AccountUrls.deleteAccountUrl()
            val json = JsonObjectBuilder().build {
                add("verifyCode", CodeEncoder.encode(phone, verifyCode))
            }.toString()
            // Suspends until one listener callback resumes the continuation. A parse error is
            // caught and turned into a Failure instead of being thrown, so the coroutine resumes
            // with a NetResult.
            val netResult = suspendCancellableCoroutine<NetResult<Void>> { continuation ->
                // 1 = POST
                val request = StringRequest(1, url, object : Response.Listener<String>() {
                    override fun onSuccess(response: String) {
                        try {
                            // The body is read as Void, so its content is not kept; only whether
                            // Gson throws decides between Success and Failure.
                            val value = NetX.getGson().fromJson<Void>(response, object : TypeToken<Void>() {}.type)
                            continuation.resume(NetResult.Success(value))
                        } catch (e: Exception) {
                            Logger.error("ParseException exception=" + e.message)
                            // Wrapping the error in ParseException lets a bad body follow the same
                            // Failure path as a network error, toast included.
                            continuation.resume(NetResult.Failure(ParseException(e)))
                        }
                    }

                    override fun onFail(exception: NetworkException) {
                        continuation.resume(NetResult.Failure(exception))
                    }
                })
                request.setJson(json)
                request.setForm(emptyMap())
                request.setHeader(customHeader)
                // The request id is kept so the cancellation handler stops exactly this request.
                val requestId = NetManager.getInstance().sendRequest(request)
                // If the coroutine is already cancelled when this handler is registered, kotlinx
                // calls it at once, so the request sent just above is still cancelled.
                continuation.invokeOnCancellation {
                    Logger.info("continuation OnCancellation... cancel request=$requestId")
                    NetManager.getInstance().cancelRequest(requestId)
                }
            }
            // A Success result only reports true; no response data reaches the caller.
            if (netResult is NetResult.Success) {
                onSuccessListener.invoke(true)
            }

            // The listener is called before the toast, so the caller learns of the failure even if
            // showing the toast fails.
            if (netResult is NetResult.Failure) {
                onSuccessListener.invoke(false)
                ToastUtils.show(ActivityStack.getContext(), netResult.exception.errorMessage)
            }
        }
    }

    /**
     * Sends phone, flag, serviceCode and the current user id, then parses and reports results
     * exactly as deleteAccount does: true, or false plus a toast.
     */
    fun reSendVerifyCode(phone: String, flag: String, serviceCode: String, onSuccessListener: (isSuccess: Boolean) -> Unit) {
        viewModelScope.launch {
            val customHeader : MutableMap<String, String>? = null
            val url = AccountUrls.reSendVerifyCodeUrl()
            val json = JsonObjectBuilder().build {
                add("phone", phone)
                add("flag", flag)
                // Me.get() is read when the coroutine runs, so the id belongs to whichever user is
                // current at that moment, not at call time.
                add("userId", Me.get().userId)
                add("serviceCode", serviceCode)
            }.toString()
            val netResult = suspendCancellableCoroutine<NetResult<Void>> { continuation ->
                // 1 = POST
                val request = StringRequest(1, url, object : Response.Listener<String>() {
                    override fun onSuccess(response: String) {
                        try {
                            val value = NetX.getGson().fromJson<Void>(response, object : TypeToken<Void>() {}.type)
                            continuation.resume(NetResult.Success(value))
                        } catch (e: Exception) {
                            Logger.error("ParseException exception=" + e.message)
                            continuation.resume(NetResult.Failure(ParseException(e)))
                        }
                    }

                    override fun onFail(exception: NetworkException) {
                        continuation.resume(NetResult.Failure(exception))
                    }
                })
                request.setJson(json)
                request.setForm(emptyMap())
                request.setHeader(customHeader)
                val requestId = NetManager.getInstance().sendRequest(request)
                continuation.invokeOnCancellation {
                    Logger.info("continuation OnCancellation... cancel request=$requestId")
                    NetManager.getInstance().cancelRequest(requestId)
                }
            }
            if (netResult is NetResult.Success) {
                onSuccessListener.invoke(true)
            }

            if (netResult is NetResult.Failure) {
                onSuccessListener.invoke(false)
                ToastUtils.show(ActivityStack.getContext(), netResult.exception.errorMessage)
            }
        }
    }

    /**
     * The listener's second argument means different things by case. On success it is the
     * response's "flag" field. On a server error with code 500 it is that error's message. In
     * every other failure it is an empty string.
     */
    fun sendVerifyCode(phone: String, code: String, codeId: String, serviceCode: String,
                       onSuccessListener: (isSuccess: Boolean, code: String) -> Unit) {
        viewModelScope.launch {
            // These headers go only on the token request; the second request passes null instead.
            val customHeader = mutableMapOf<String, String>().apply {
                put("appkey", "eHVudG9uZw")
                put("signature", EnvConfig.headerSignature())
            }
            // Fetch a code token first, then submit the code with it
            val url1 = AccountUrls.codeTokenUrl()
            val json1 = JsonObjectBuilder().build {
                add("phone", phone)
                add("uuidKey", ImageDownloader.encode(ConfigLoader.getInstance().getUuid()))
                // Sends the stored key update time. The response may carry keyInfo that replaces
                // both the key and this time below.
                add("keyUpdateTime", AccountInfo.getKeyUpdateTime())
            }.toString()
            val netResult1 = suspendCancellableCoroutine<NetResult<CodeToken>> { continuation ->
                // 1 = POST
                val request = StringRequest(1, url1, object : Response.Listener<String>() {
                    override fun onSuccess(response: String) {
                        try {
                            // CodeToken supplies the token and the optional keyInfo used for the
                            // second request.
                            val value = NetX.getGson().fromJson<CodeToken>(response, object : TypeToken<CodeToken>() {}.type)
                            continuation.resume(NetResult.Success(value))
                        } catch (e: Exception) {
                            Logger.error("ParseException exception=" + e.message)
                            continuation.resume(NetResult.Failure(ParseException(e)))
                        }
                    }

                    override fun onFail(exception: NetworkException) {
                        continuation.resume(NetResult.Failure(exception))
                    }
                })
                request.setJson(json1)
                request.setForm(emptyMap())
                request.setHeader(customHeader)
                val requestId = NetManager.getInstance().sendRequest(request)
                continuation.invokeOnCancellation {
                    Logger.info("continuation OnCancellation... cancel request=$requestId")
                    NetManager.getInstance().cancelRequest(requestId)
                }
            }
            if (netResult1 is NetResult.Success) {
                val codeToken = netResult1.value
                val token = codeToken.token
                val keyInfo = codeToken.keyInfo
                // Only a non-blank key overwrites the stored key and its update time. When keyInfo
                // is null or its key is "", the previously stored key stays in place and is the
                // one combined with the token below.
                if (!StringUtils2.isBlank(keyInfo?.key)) {
                    AccountInfo.setKey(keyInfo?.key)
                    AccountInfo.setKeyUpdateTime(keyInfo?.keyUpdateTime)
                }
                // The second request is reached only when the token request succeeded.
                val url2 = AccountUrls.sendVerifyCodeUrl()
                val json2 = JsonObjectBuilder().build {
                    add("phone", phone)
                    add("code", code)
                    add("codeId", codeId)
                    add("uuidKey", ImageDownloader.encode(ConfigLoader.getInstance().getUuid()))
                    // AccountInfo.getKey() is read after the possible update above, so a freshly
                    // returned key is combined with the token. Moving this build above the update
                    // would send the token with the old key.
                    add("token", ImageDownloader.encode(token + AccountInfo.getKey()))
                    add("serviceCode", serviceCode)
                }.toString()
                val netResult2 = suspendCancellableCoroutine<NetResult<JSONObject>> { continuation ->
                    // 1 = POST
                    val request = StringRequest(1, url2, object : Response.Listener<String>() {
                        override fun onSuccess(response: String) {
                            try {
                                // Parsed as a JSONObject so the flag can be read. A body that is
                                // not JSON becomes a ParseException failure.
                                val value = JSONObject(response)
                                continuation.resume(NetResult.Success(value))
                            } catch (e: Exception) {
                                Logger.error("ParseException exception=" + e.message)
                                continuation.resume(NetResult.Failure(ParseException(e)))
                            }
                        }

                        override fun onFail(exception: NetworkException) {
                            continuation.resume(NetResult.Failure(exception))
                        }
                    })
                    request.setJson(json2)
                    request.setForm(emptyMap())
                    // Unlike the first request, no appkey or signature headers are attached here.
                    request.setHeader(null)
                    val requestId = NetManager.getInstance().sendRequest(request)
                    continuation.invokeOnCancellation {
                        Logger.info("continuation OnCancellation... cancel request=$requestId")
                        NetManager.getInstance().cancelRequest(requestId)
                    }
                }
                if (netResult2 is NetResult.Success) {
                    // optString returns an empty string when "flag" is absent, so a success can
                    // still pass "" as the code.
                    onSuccessListener.invoke(true, netResult2.value.optString("flag"))
                }

                if (netResult2 is NetResult.Failure) {
                    // For error code 500 the message goes to the listener and no toast is shown,
                    // so the caller has to display it. Any other code gives "" and a toast.
                    if (netResult2.exception.errorCode == 500) {
                        onSuccessListener.invoke(false, netResult2.exception.errorMessage)
                    } else {
                        onSuccessListener.invoke(false, "")
                        ToastUtils.show(ActivityStack.getContext(), netResult2.exception.errorMessage)
                    }
                }
            } else if (netResult1 is NetResult.Failure) {
                onSuccessListener.invoke(false, "")
                ToastUtils.show(ActivityStack.getContext(), netResult1.exception.errorMessage)
            }
        }
    }
}
