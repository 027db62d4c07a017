/*
 * Sends pin and unpin requests for a chat message to one server action, telling them apart by an
 * "action" parameter of "add" or "del". Adding uses its own listener that takes over error code
 * 1406003. A manager then gets a dialog that leads to the pin list, and anyone else gets a toast.
 * Both prefer the server's error message and fall back to a local string when it is null or empty.
 * Unpinning accepts an optional callback, and unpin sends the request with the default listener.
 */
package com.galvonex.im.pin

import android.app.Activity
import android.view.View
import com.nbg.melvenix.client.R
import com.galvonex.meeting.common.request.ObjectJsonRequest
import com.galvonex.meeting.common.request.SimpleResponseListener
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.network.Response
import com.galvonex.ui.dialog.CommonDialog
import com.melvenix.android.util.UrlUtils as UrlUtils2
import app.util.ResourceUtils
import util.ToastUtils

object PinManager {

    //添加至置顶
    @JvmStatic
    fun addPin(activity: Activity, groupId: String, msgId: String, isManager: Boolean) {
        ObjectJsonRequest.newEmptyRequest(
            UrlUtils2.buildUrl("/xuntong/ecLite/convers/chg/setPin.action"),
            object : SimpleResponseListener() {
                // Returns true only for code 1406003, so this listener claims that one error and
                // returns false for every other code.
                override fun interceptError(ne: NetworkException): Boolean {
                    return ne.errorCode == 1406003
                }

                override fun onFail(ne: NetworkException) {
                    super.onFail(ne)
                    // onFail still calls the base handler first, so other codes keep the base
                    // behaviour and only 1406003 gets the extra UI below.
                    if (ne.errorCode == 1406003) {
                        // A dialog or toast is skipped once the activity is finishing, because a
                        // dialog needs a live window.
                        if (activity.isFinishing) return
                        if (isManager) {
                            // The manager's dialog has a cancel button and a positive button that
                            // opens PinActivity for this groupId, so the user can remove an
                            // existing pin.
                            CommonDialog.Builder(activity)
                                .setMessage(UrlUtils2.nullIfEmpty(ne.errorMessage)
                                    ?: ResourceUtils.getStringRes(R.string.im_pin_over_count_tip_for_manager))
                                .addCancelButton().setPositiveButton(R.string.im_pin_go_to_delete) { view: View ->
                                    PinActivity.startWithLocation(
                                        activity, groupId
                                    )
                                }.show()
                        } else {
                            ToastUtils.show(
                                UrlUtils2.nullIfEmpty(ne.errorMessage)
                                    ?: ResourceUtils.getStringRes(R.string.im_pin_over_count_tip_for_person)
                            )
                        }
                    }
                }

            }).addPostJsonParam("groupId", groupId)
            .addPostJsonParam("msgId", msgId)
            .addPostJsonParam("action", "add")
            .send()
    }

    //取消置顶
    @JvmStatic
    @JvmOverloads
    fun unpinWithListener(groupId: String, msgId: String, listener: Response.Callback<String> = SimpleResponseListener()) {
        ObjectJsonRequest.newEmptyRequest(
            UrlUtils2.buildUrl("/xuntong/ecLite/convers/chg/setPin.action"),
            listener
        )
            .addPostJsonParam("groupId", groupId)
            .addPostJsonParam("msgId", msgId)
            .addPostJsonParam("action", "del")
            .send()
    }

    @JvmStatic
    fun unpin(groupId: String, msgId: String) {
        // Passes no listener, so the default SimpleResponseListener is used and the result is not
        // reported to the caller.
        unpinWithListener(groupId, msgId)
    }
}
