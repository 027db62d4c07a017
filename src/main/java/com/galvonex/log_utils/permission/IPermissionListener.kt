/*
 * Receives the outcome PermissionActivity reports for its permission request.
 */
package com.galvonex.log_utils.permission

interface IPermissionListener {
    fun onGranted()
    fun onDenied()
    fun onCancel()
}
