/*
 * Opens the face enrollment screen for a bridge call and later answers that call from the screen's
 * result. `dispose` marks the response async and starts the screen on the main thread with the
 * `FACE_ENROLL` request code. `onActivityResult` matches that code, reads a `FaceEnrollWrapper`
 * extra, and replies through `mResp`. The camera permission is declared through
 * `requestPermission`.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation

import listener.ActivityResultListener
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.nbg.melvenix.client.R
import com.galvonex.face.data.wrapper.FaceEnrollWrapper
import jsbridge.JsRequest
import jsbridge.JsResponse
import navigation.ActivityNavigator
import permission.PermissionAware
import app.util.ResourceUtils

class FaceEnrollOperation(activity: Activity?, vararg callbacks: Any) : BaseJsOperation(
    activity, *callbacks
), ActivityResultListener, PermissionAware {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Results for any other request code are ignored here.
        if (requestCode == RequestCodes.FACE_ENROLL) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val faceEnrollWrapper = ResourceUtils.cast<FaceEnrollWrapper>(
                    data.getSerializableExtra(
                        "EXTRA_FACE_ENROLL_RESULT"
                    )
                )
                val enrollData = faceEnrollWrapper?.data
                // Success needs a wrapper, its data, and a `verifyState` of exactly "PASS" or
                // "WAIT_VERIFY"; every other case becomes an error.
                if (faceEnrollWrapper == null || enrollData == null
                    || !(TextUtils.equals(enrollData.verifyState, "PASS") || TextUtils.equals(
                        faceEnrollWrapper.data.verifyState, "WAIT_VERIFY"
                    ))
                ) {
                    // The wrapper's own error text is preferred; the user-cancel string is used
                    // only when that text is empty or the wrapper is null.
                    val errMsg = if (!TextUtils.isEmpty(faceEnrollWrapper?.errMsg)) faceEnrollWrapper?.errMsg
                    else ResourceUtils.getStringRes(R.string.user_cancel)
                    mResp.setError(errMsg)
                    mResp.send()
                } else {
                    // The enrollment data's JSON form becomes the call's result.
                    mResp.setResult(faceEnrollWrapper.data.toJson())
                    mResp.setSuccess(true)
                    mResp.send()
                }
            } else {
                // A non-OK result code or a missing Intent is reported as a user cancel.
                mResp.setError(ResourceUtils.getStringRes(R.string.user_cancel))
                mResp.send()
            }
        }
        // Returns false in every case, including after the result has been handled.
        return false
    }

    override fun dispose(req: JsRequest?, resp: JsResponse) {
        resp.setAsync(true)
        runOnMainThread { launchFaceEnroll(this) }
    }

    override fun requestPermission(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }

    override fun handlePermissionResult(permissions: Array<String>?): Boolean {
        return false
    }

    companion object {
        /**
         * Uses the same request code that `onActivityResult` checks, which is how the result is
         * routed back to this operation.
         */
        private fun launchFaceEnroll(operation: FaceEnrollOperation) {
            ActivityNavigator.startForResult(operation.mActivity, RequestCodes.FACE_ENROLL)
        }
    }
}
