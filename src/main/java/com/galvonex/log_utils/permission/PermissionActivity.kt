/*
 * Requests the write-external-storage permission from an activity that can be started from any
 * context, and reports the result through a listener kept in a static field. requestPermission
 * stores the listener and starts the activity. onCreate then either reports a grant at once or
 * shows the system prompt. onRequestPermissionsResult sends the answer to onGranted, to onDenied
 * together with a settings dialog, or to onCancel. The listener stays in the companion field after
 * the activity finishes, and the next request replaces it.
 */
package com.galvonex.log_utils.permission

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionActivity : AppCompatActivity() {

    companion object {
        /**
         * Only a result with this code is handled in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE = 1993
        /**
         * Shared by every instance of this activity; it holds whichever listener was passed to the
         * latest requestPermission call.
         */
        var mPermissionListener: IPermissionListener? = null
        fun requestPermission(context: Context, permissionListener: IPermissionListener) {
            mPermissionListener = permissionListener
            val intent = Intent()
            intent.setClass(context, PermissionActivity::class.java)
            // Needed because the context passed in may be an application or service context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the permission is already granted, the listener is called and the activity closes
        // without showing any prompt.
        // Made again after a turn, the screen waits for the prompt it already showed.
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (savedInstanceState == null) ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_CODE
            )
        } else {
            mPermissionListener?.onGranted()
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A result with any other request code is ignored, and the activity stays open.
        val activity = if (requestCode == REQUEST_CODE) this else null
        activity?.let {
            if (it.verifyPermission(grantResults)) mPermissionListener?.onGranted()
            else if (it.shouldShowRequestPermissionRationale(permissions)) {
                // 用户勾选了不再询问 弹出提示跳转应用详情界面
                it.showDialog()
                mPermissionListener?.onDenied()
                // Returning here keeps the activity open behind the dialog; both dialog buttons
                // finish it.
                return
            } else mPermissionListener?.onCancel()
            // Reached after a grant or a cancel, so in these cases the activity closes right after
            // the listener call.
            it.finish()
        }
    }

    /**
     * An empty grantResults array counts as not granted.
     */
    private fun verifyPermission(grantResults: IntArray): Boolean {
        // Without this check, an empty array would pass the loop below and count as granted.
        if (grantResults.isEmpty()) return false
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    /**
     * 检查多个权限的授予状态
     */
    private fun hasPermission(vararg permissions: String): Boolean {
        // Every permission must be granted; with no arguments this returns true.
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    this,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    private fun shouldShowRequestPermissionRationale(permissions: Array<out String>): Boolean {
        permissions.forEach {
            // Returns true as soon as one permission has no rationale to show, which after a
            // denial is the state the existing comment describes as "don't ask again"; an empty
            // array returns false.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    it
                )
            )
                return true
        }
        return false
    }

    private fun showDialog() {
        // The dialog is not cancelable, so a button press is the only way to dismiss it, and each
        // button finishes the activity.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle("权限申请")
            .setMessage("请前往设置页面打开存储权限")
            .setNegativeButton("取消") { dialog, which ->
                Toast.makeText(this, "您的功能将受到影响", Toast.LENGTH_SHORT).show()
                dialog.cancel()
                finish()
            }
            .setPositiveButton("去设置") { dialog, which ->
                goToPermissionSetting()
                finish()
            }
            .create().show()
    }

    private fun goToPermissionSetting() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI opens the details page of this app rather than the general settings
            // list.
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If no activity can handle the intent, the error is only printed; the positive button
            // still finishes this activity.
            e.printStackTrace()
        }
    }

}
