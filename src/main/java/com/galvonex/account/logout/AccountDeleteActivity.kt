/*
 * Lets a user start deleting their account. An agreement checkbox gates the delete button, and a
 * tap on it posts a check request to the server. Only a successful check leads on to a
 * confirmation dialog, whose positive button opens the mobile verification route. The
 * callback-based network call is wrapped as a suspend function and run in lifecycleScope, with a
 * loading dialog shown for its whole duration. The agreement text gets a clickable span that opens
 * the cancellation agreement page in a web view.
 */
package com.galvonex.account.logout

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import api.AccountUrls
import com.google.gson.reflect.TypeToken
import com.melvenix.android.ui.SwipeBackActivity
import com.melvenix.android.util.UrlUtils
import com.nbg.melvenix.client.R
import com.galvonex.language.LanguageManager
import com.galvonex.networksdk.coroutine.JsonObjectBuilder
import com.galvonex.networksdk.coroutine.NetResult
import com.galvonex.networksdk.coroutine.NetX
import com.galvonex.networksdk.coroutine.StringRequest
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.exception.ParseException
import com.galvonex.networksdk.network.NetManager
import com.galvonex.networksdk.network.Response
import com.galvonex.ui.dialog.CommonDialog
import com.galvonex.web.ui.LightAppUIHelper
import com.galvonex.web.ui.WebParams
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import logging.Logger
import route.openUri
import span.ClickableSpanText
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import util.ToastUtils

class AccountDeleteActivity : SwipeBackActivity() {

    /**
     * Assigned in initView, so initView must run before any listener or method here touches these
     * views.
     */
    private lateinit var deleteButton: Button
    private lateinit var agreeCheckBox: CheckBox
    private lateinit var agreementTextView: TextView

    override fun initTitleBar() {
        super.initTitleBar()
        titleBar.setTopTitle(R.string.act_account_delete)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_account_delete)
        initActionBar(this)
        // Must follow setContentView, because initView looks its views up in that layout.
        initView()
    }

    fun initView() {
        deleteButton = findViewById(R.id.btn_delete_account)
        deleteButton.setOnClickListener {
            onDeleteClicked(it)
        }
        agreeCheckBox = findViewById(R.id.cb_agree)
        agreeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeChanged(buttonView, isChecked)
        }
        agreementTextView = findViewById(R.id.tv_account_delete_agreement)
        // The span is built over whatever text the layout already holds, so the marker searches
        // below depend on that string resource.
        val text = agreementTextView.text.toString()
        val span = SpannableStringBuilder(text)
        val startIndex: Int
        val endIndex: Int
        // The agreement title spans "canc...ment" in English, otherwise the part within 《 》
        if (LanguageManager.getDeviceLanguage().startsWith("en")) {
            startIndex = text.indexOf("canc")
            endIndex = text.indexOf("ment") + 4
        } else {
            startIndex = text.indexOf("《")
            // +1 so that the closing 》 is included in the exclusive range.
            endIndex = text.indexOf("》") + 1
        }
        val color = ResourcesCompat.getColor(resources, R.color.fc18, null)
        // The lambda given here runs openAgreement when the spanned text is tapped.
        val clickableSpanText = ClickableSpanText(text, color, {
            openAgreement(it)
        }, false)
        if (startIndex >= 0 && endIndex > startIndex) {
            span.setSpan(clickableSpanText, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable span.
        agreementTextView.movementMethod = LinkMovementMethod.getInstance()
        agreementTextView.text = span
    }

    private fun openAgreement(url: String) {
        LightAppUIHelper.goToWeb(
            this, WebParams.Builder().setUrl(UrlUtils.getFullUrl("/public/agreement/cancellation-agreement.html"))
                .setTitle(getString(R.string.act_account_delete_agreement)).setShowMenu(false)
                .setShowShare(false)
                .setShowTitleBar(true)
        )
    }

    private fun onAgreeChanged(checkBox: CompoundButton, isChecked: Boolean) {
        // Keeps the delete button enabled exactly while the box is checked, so the server check
        // can only be started after agreeing.
        deleteButton.isEnabled = isChecked
    }

    private fun onDeleteClicked(view: View) {
        // Shown before the coroutine starts and dismissed after either result branch has run.
        LoadingDialogHelper.getInstance().show(this)
        lifecycleScope.launch {
            val result = fetchDeleteInfo()
            // Success only means the server allowed deletion. The specific error code gets a
            // dialog, and every other failure shows its message as a toast.
            when (result) {
                is NetResult.Failure -> {
                    val exception = result.exception
                    // The server refuses to delete this account
                    if (exception.errorCode == 1602003) {
                        CommonDialog.showMessage(
                            this@AccountDeleteActivity, ResourceUtils.getStringRes(R.string.act_account_delete_cannot_delete_hint)
                        )
                    } else {
                        ToastUtils.show(exception.errorMessage)
                    }

                }
                is NetResult.Success -> {
                    showDeleteConfirmDialog()
                }
            }
            LoadingDialogHelper.getInstance().dismiss()
        }
    }

    /**
     * Wraps the callback request in suspendCancellableCoroutine. Each callback resumes exactly
     * once, with Success or Failure, so the caller never has to handle an exception.
     */
    private suspend fun fetchDeleteInfo(): NetResult<Void?> {
        val url = AccountUrls.getAccountDeleteCheckUrl()
        // The check sends an empty form and an empty JSON object, so no parameters go with it.
        val map = emptyMap<String, Any>()
        val param = JsonObjectBuilder().build {

        }.toString()
        return suspendCancellableCoroutine {
            val netManager = NetManager.getInstance()
            // 1: POST
            val stringRequest = StringRequest(
                1, url, object : Response.ResponseCallback<String>() {
                    override fun onSuccess(data: String) {
                        try {
                            // The payload is parsed into Void?, so its content is thrown away and
                            // only whether it parses counts. A parse error becomes a
                            // ParseException failure instead of escaping the callback.
                            val deleteInfo = NetX.getGson().fromJson<Void?>(data, object : TypeToken<Void?>() {}.type)
                            it.resume(NetResult.Success(deleteInfo))
                        } catch (e: Exception) {
                            Logger.error("ParseException exception=${e.message}")
                            it.resume(NetResult.Failure(ParseException(e)))
                        }
                    }

                    override fun onFailure(exception: NetworkException) {
                        it.resume(NetResult.Failure(exception))
                    }
                },
            )
            stringRequest.setJson(param)
            stringRequest.setForm(map)
            stringRequest.setHeader(null)
            val requestId = netManager.sendRequest(stringRequest)
            // If lifecycleScope is cancelled, for example when the activity is destroyed, the
            // request is cancelled by the id that sendRequest returned.
            it.invokeOnCancellation {
                Logger.debug("continuation OnCancellation... cancel request=$requestId")
                NetManager.getInstance().cancelRequest(requestId)
            }
        }
    }

    private fun showDeleteConfirmDialog() {
        // The negative button has no listener; only the positive button leads on to verification.
        CommonDialog.Builder(this)
            .setTitle(R.string.act_account_delete_dialog_title)
            .setNegativeButton(R.string.act_account_delete_dialog_not, null)
            .setPositiveButton(R.string.act_account_delete_dialog_continue)
            { dialog, which -> onMobileVerifyClicked(dialog, which) }
            .setPositiveButtonColor(R.color.fc4).show()
    }

    private fun onMobileVerifyClicked(dialog: DialogInterface?, which: Int) {
        // The dialog and which arguments are not used; the method only routes to the mobile
        // verification page.
        openUri("cloudhub://common/mobileVerify")
    }
}
