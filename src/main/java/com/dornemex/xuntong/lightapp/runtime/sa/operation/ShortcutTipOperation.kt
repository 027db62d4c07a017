/*
 * Shows a tip dialog about the shortcut setting for a bridge call. `dispose` switches to the main
 * thread, where `showShortcutTip` resets the attendance tip state and shows `SACommTipDialog` if
 * the host is a `FragmentActivity`; otherwise it opens the check-in homepage. Button clicks go to
 * `openAppSettingsOnConfirm`, which opens this app's system details page only for button 2.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.nbg.melvenix.client.R
import com.galvonex.attendance.ui.dialog.SACommTipDialog
import com.galvonex.attendance.util.AttendanceUtils
import com.galvonex.checkin.homepage.model.CheckinHomepageHelper
import jsbridge.JsRequest
import jsbridge.JsResponse
import logging.Logger
import app.util.ResourceUtils

class ShortcutTipOperation(activity: Activity?, vararg callbacks: Any) : BaseJsOperation(
    activity, *callbacks
) {

    override fun dispose(req: JsRequest?, resp: JsResponse) {
        // No reply is sent from this operation after the async flag is set.
        resp.setAsync(true)
        runOnMainThread { showShortcutTip(this) }
    }

    companion object {

        private fun showShortcutTip(operation: ShortcutTipOperation) {
            // The tip state is reset before either branch runs, so it is cleared even when no
            // dialog is shown.
            AttendanceUtils.resetTipState()
            val activity = operation.mActivity
            // The dialog is shown through `supportFragmentManager`, which only a
            // `FragmentActivity` has.
            if (activity is FragmentActivity) {
                SACommTipDialog.newInstance(
                    null,
                    ResourceUtils.getStringRes(R.string.checkin_homepage_setting_remain_shortcut),
                    -1,
                    16,
                    ResourceUtils.getStringRes(R.string.comm_str_know_it),
                    ResourceUtils.getStringRes(R.string.checkin_homepage_setting_remain_shortcut_right)
                ).setOnButtonClickListener { button -> openAppSettingsOnConfirm(operation, button) }
                    .show(activity.supportFragmentManager, SACommTipDialog.TAG)
            } else {
                CheckinHomepageHelper.openHomepage(activity)
            }
        }

        private fun openAppSettingsOnConfirm(operation: ShortcutTipOperation, button: Int) {
            // Only button value 2 opens settings; any other value does nothing here.
            if (button == 2) {
                try {
                    // Builds a "package:<name>" URI so the system opens the details page of this
                    // app's own package.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts(
                        "package",
                        operation.mActivity.packageName,
                        null
                    )
                    intent.data = uri
                    operation.mActivity.startActivity(intent)
                } catch (e: Exception) {
                    Logger.error(e.message)
                }
            }
        }
    }
}
