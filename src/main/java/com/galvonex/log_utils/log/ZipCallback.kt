/*
 * Callback that receives a finished zip file or a failure message.
 */
package com.galvonex.log_utils.log

import java.io.File

interface ZipCallback {
    fun onSuccess(file: File)
    fun onFail(msg: String)
}
