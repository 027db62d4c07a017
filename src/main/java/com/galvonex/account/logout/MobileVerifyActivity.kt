package com.galvonex.account.logout

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util.ActivityLauncher
import com.galvonex.account.login.view.VerifyByPictureCodeDialog
import com.galvonex.delegate.DelegateHelper
import com.galvonex.module.sdk.data.UserWrapper
import com.melvenix.android.data.prefs.UserPrefs
import com.melvenix.android.ui.SwipeBackActivity
import com.nbg.melvenix.client.R
import config.AppConfig
import modules.ModuleManager
import util.ToastUtils

/**
 * The screen of cloudhub://common/mobileVerify, opened by AccountDeleteActivity's confirmation:
 * the bound phone is sent a code once a picture code is typed (later ones are resent by the first's
 * flag), and the code deletes the account (MobileVerifyViewModel); the account's modules are told,
 * the account is cleared and the login screen opens.
 */
class MobileVerifyActivity : SwipeBackActivity() {

    private lateinit var viewModel: MobileVerifyViewModel
    private lateinit var codeEdit: EditText
    private var phone = ""
    private var flag: String? = null

    override fun initTitleBar() {
        super.initTitleBar()
        titleBar.setTopTitle(R.string.act_mobile_verify_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_mobile_verify)
        initActionBar(this)
        viewModel = ViewModelProvider(this).get(MobileVerifyViewModel::class.java)
        phone = UserPrefs.getBindPhone().trim()
        // without a bound phone no code can be sent
        if (phone.isEmpty()) {
            ToastUtils.show(this, R.string.personcontatselect_bindphone_title)
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_phone).text = getString(R.string.act_mobile_verify_phone, phone)
        codeEdit = findViewById(R.id.et_code)
        // the delete route names no service code
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            val sent = flag
            if (sent == null) askPictureCode() else viewModel.reSendVerifyCode(phone, sent, "") {}
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { confirm() }
    }

    /** The first code is sent once the picture code is right; its flag lets a second one be resent. */
    private fun askPictureCode() {
        VerifyByPictureCodeDialog.newInstance().setOnVerifyListener { dialog, code, pictureId ->
            viewModel.sendVerifyCode(phone, code, pictureId, "") { isSuccess, text ->
                if (isSuccess) {
                    flag = text
                    dialog.dismiss()
                } else {
                    // a message the view model leaves to the screen (its other failures toast)
                    if (text.isNotEmpty()) ToastUtils.show(this, text)
                    dialog.refreshCode()
                }
            }
        }.showNow(supportFragmentManager, VerifyByPictureCodeDialog.TAG)
    }

    private fun confirm() {
        val code = codeEdit.text.toString().trim()
        if (code.isEmpty()) {
            ToastUtils.show(this, R.string.mobile_verification_code_reg_phone_number_hint)
            return
        }
        viewModel.deleteAccount(phone, code) { isSuccess ->
            if (isSuccess) {
                ToastUtils.show(this, R.string.act_mobile_verify_deleted)
                DelegateHelper.parseAccountUnRegister(this)
                // the modules forget the signed-out user (153), as on the home screen's kick-out
                ModuleManager.getInstance().updateUser(UserWrapper().apply { state = 153 })
                ActivityLauncher.clearAccount(this)
                // its remembered login name and profile go too (as the wiped kick-out's dialog resets them): no later start greets it
                AppConfig.clearUserData(this)
                // the deleted account is not greeted: the phone login, as for a user whose info was wiped
                ActivityLauncher.startLogin(this, Bundle().apply { putString("extra_show_fagment", "PhoneLoginFragment") })
                finish()
            }
        }
    }
}
